package com.example.mavswordplayground.progress

/**
 * Every setting defaults to on.
 */
data class LearningSettings(
    val soundOn: Boolean = true,
    val autoSpeak: Boolean = true,
    val showWords: Boolean = true,
    val difficultyMode: LearningDifficultyMode = LearningDifficultyMode.Easy
)
