/*
 * Maps the three difficulty modes to choice labels, prompts, hint visibility, choice counts and
 * distractor picks for the games. buildChoicesForDifficulty combines these steps: it sizes the
 * choice set from the mode and the number of items, then puts the correct item first, followed by
 * distractors chosen by category according to the mode.
 */
package com.example.mavswordplayground.ui.games

import com.example.mavswordplayground.data.LearningItem
import com.example.mavswordplayground.progress.LearningDifficultyMode

fun LearningItem.choiceLabelForDifficulty(difficulty: LearningDifficultyMode): String = when (difficulty) {
    LearningDifficultyMode.Easy -> "$emoji $word"
    LearningDifficultyMode.Words,
    LearningDifficultyMode.Mixed -> word
}

fun LearningItem.soundBoardLabelForDifficulty(
    difficulty: LearningDifficultyMode,
    showWords: Boolean
): String = when (difficulty) {
    LearningDifficultyMode.Easy -> "$emoji\n$word"
    LearningDifficultyMode.Mixed -> "$emoji\n$word"
    // Only Words mode can hide the word, leaving just the emoji.
    LearningDifficultyMode.Words -> if (showWords) "$emoji\n$word" else emoji
}

fun shouldShowWordOnCard(
    difficulty: LearningDifficultyMode,
    settingsShowWords: Boolean
): Boolean = when (difficulty) {
    LearningDifficultyMode.Easy -> settingsShowWords
    LearningDifficultyMode.Mixed -> settingsShowWords
    LearningDifficultyMode.Words -> settingsShowWords
}

fun choiceCountForDifficulty(
    difficulty: LearningDifficultyMode,
    availableCount: Int
): Int {
    val desired = when (difficulty) {
        LearningDifficultyMode.Easy -> 3
        LearningDifficultyMode.Mixed -> 3
        LearningDifficultyMode.Words -> 4
    }
    // The count is capped by the items available but never drops below 1: Words mode with 2 items
    // gives 2, and with 0 items gives 1.
    return desired.coerceAtMost(availableCount.coerceAtLeast(1))
}

fun buildDistractorsForDifficulty(
    correct: LearningItem,
    allItems: List<LearningItem>,
    difficulty: LearningDifficultyMode,
    count: Int
): List<LearningItem> {
    if (count <= 0) return emptyList()

    val others = allItems.filter { it.id != correct.id }.distinctBy { it.id }
    val preferred = when (difficulty) {
        // Easy prefers items from other categories, while Words prefers items from the same
        // category.
        LearningDifficultyMode.Easy -> others.filter { it.category != correct.category }
        LearningDifficultyMode.Mixed -> others
        LearningDifficultyMode.Words -> others.filter { it.category == correct.category }
    }
    // Appending all others fills up a short preferred pool; distinctBy removes the repeats, so
    // preferred items come first and the result may still hold fewer than count.
    return (preferred + others)
        .distinctBy { it.id }
        .take(count)
}

fun buildChoicesForDifficulty(
    correct: LearningItem,
    allItems: List<LearningItem>,
    difficulty: LearningDifficultyMode
): List<LearningItem> {
    val count = choiceCountForDifficulty(
        difficulty = difficulty,
        availableCount = allItems.size
    )
    val distractors = buildDistractorsForDifficulty(
        correct = correct,
        allItems = allItems,
        difficulty = difficulty,
        count = count - 1
    )
    // The correct item is always first; a count of 1 asks for zero distractors, which leaves a
    // single choice.
    return (listOf(correct) + distractors).distinctBy { it.id }
}

fun findPromptForDifficulty(
    item: LearningItem,
    difficulty: LearningDifficultyMode
): String = when (difficulty) {
    LearningDifficultyMode.Easy -> "Find the ${item.emoji} ${item.word}"
    LearningDifficultyMode.Mixed -> "Find the ${item.word}"
    LearningDifficultyMode.Words -> "Find the ${item.word}"
}

/**
 * Only Words mode hides the sentence hint.
 */
fun showSentenceHintForDifficulty(difficulty: LearningDifficultyMode): Boolean = when (difficulty) {
    LearningDifficultyMode.Easy -> true
    LearningDifficultyMode.Mixed -> true
    LearningDifficultyMode.Words -> false
}
