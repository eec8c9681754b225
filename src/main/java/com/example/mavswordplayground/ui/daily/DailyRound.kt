/*
 * Defines the five kinds of daily round; each wraps exactly one learning item, exposed through the
 * shared item property so callers can read it without checking the kind.
 */
package com.example.mavswordplayground.ui.daily

import com.example.mavswordplayground.data.LearningItem

sealed interface DailyRound {
    val item: LearningItem

    data class Flashcard(override val item: LearningItem) : DailyRound
    data class PickWord(override val item: LearningItem) : DailyRound
    data class FindThing(override val item: LearningItem) : DailyRound
    data class Sentence(override val item: LearningItem) : DailyRound
    data class Review(override val item: LearningItem) : DailyRound
}
