package com.example.mavswordplayground.progress

/**
 * Grown-up dashboard summary.
 */
data class OverallProgress(
    val wordsSeen: Int = 0,
    val totalCorrect: Int = 0,
    val totalWrong: Int = 0,
    val totalPlays: Int = 0,
    val bestStreak: Int = 0
)
