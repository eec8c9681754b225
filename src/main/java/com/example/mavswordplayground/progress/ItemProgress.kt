/*
 * Per-item counters; lastPlayedAt is epoch milliseconds, 0 if never seen.
 */
package com.example.mavswordplayground.progress

data class ItemProgress(
    val seen: Int = 0,
    val correct: Int = 0,
    val wrong: Int = 0,
    val lastPlayedAt: Long = 0L
)
