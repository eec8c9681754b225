/*
 * Per-game counters and the highest answer streak recorded so far.
 */
package com.example.mavswordplayground.progress

data class GameProgress(
    val plays: Int = 0,
    val correct: Int = 0,
    val wrong: Int = 0,
    val bestStreak: Int = 0
)
