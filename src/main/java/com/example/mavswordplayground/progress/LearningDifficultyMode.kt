/*
 * The three difficulty choices a LearningSettings value can hold.
 */
package com.example.mavswordplayground.progress

enum class LearningDifficultyMode {
    Easy,
    Mixed,
    Words
}
