/*
 * Builds a fixed five-round daily session from learning items, one round per kind in a set order,
 * after dropping duplicate ids; empty input yields no rounds.
 */
package com.example.mavswordplayground.ui.daily

import com.example.mavswordplayground.data.LearningItem

fun buildDailyRounds(items: List<LearningItem>): List<DailyRound> {
    val usable = items.distinctBy { it.id }.ifEmpty { return emptyList() }

    // Indexes wrap, so two distinct items give rounds the items 0, 1, 0, 1, 0.
    fun itemAt(index: Int): LearningItem = usable[index % usable.size]

    return listOf(
        DailyRound.Flashcard(itemAt(0)),
        DailyRound.PickWord(itemAt(1)),
        DailyRound.FindThing(itemAt(2)),
        DailyRound.Sentence(itemAt(3)),
        DailyRound.Review(itemAt(4))
    )
}
