/*
 * Describes one learnable word with its emoji, category, facts and prompts; spokenText defaults to
 * the word itself.
 */
package com.example.mavswordplayground.data

data class LearningItem(
    val id: String,
    val word: String,
    val emoji: String,
    val category: LearningCategory,
    val spokenText: String = word,
    val facts: List<String> = emptyList(),
    val prompts: List<SentencePrompt> = emptyList(),
    val soundEffectText: String? = null,
    val difficulty: LearningDifficulty = LearningDifficulty.Easy
)
