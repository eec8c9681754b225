/*
 * Keeps score, streaks, answer counts and stickers immutably; each record call returns an updated
 * copy.
 */
package com.example.mavswordplayground.data

import kotlin.math.max

data class LearningSessionState(
    val score: Int = 0,
    val streak: Int = 0,
    val bestStreak: Int = 0,
    val correctAnswers: Int = 0,
    val wrongAnswers: Int = 0,
    val earnedStickers: List<Sticker> = emptyList()
) {
    /**
     * Adds 10 points and extends the streak, e.g. streak 2 with best 4 gives streak 3 with best 4;
     * a sticker whose id is already earned is skipped.
     */
    fun recordCorrect(sticker: Sticker? = null): LearningSessionState {
        val newStreak = streak + 1
        val newStickers = if (sticker != null && earnedStickers.none { it.id == sticker.id }) {
            earnedStickers + sticker
        } else {
            earnedStickers
        }
        return copy(
            score = score + 10,
            streak = newStreak,
            bestStreak = max(bestStreak, newStreak),
            correctAnswers = correctAnswers + 1,
            earnedStickers = newStickers
        )
    }

    /**
     * Breaks the streak but leaves bestStreak and score unchanged.
     */
    fun recordWrong(): LearningSessionState = copy(
        streak = 0,
        wrongAnswers = wrongAnswers + 1
    )
}
