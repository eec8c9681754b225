/*
 * Marks the round's item as seen first, then speaks the round's intro only when auto-speak is on.
 */
package com.example.mavswordplayground.ui.daily

import com.example.mavswordplayground.data.LearningItem

suspend fun announceRound(
    onSeen: (LearningItem) -> Unit,
    round: DailyRound,
    autoSpeak: Boolean,
    speak: (String) -> Unit
) {
    onSeen(round.item)
    if (autoSpeak) speak(roundIntro(round))
}
