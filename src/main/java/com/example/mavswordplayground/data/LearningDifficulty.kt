/*
 * Three difficulty levels; LearningItem defaults to Easy when none is given.
 */
package com.example.mavswordplayground.data

enum class LearningDifficulty { Easy, Medium, Hard }
