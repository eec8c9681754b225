/*
 * Exercises the three SharedPreferences-backed stores on the Robolectric application context. A
 * fresh store built from the same context shows what was persisted. Each clearAllProgress call
 * returns its store to the defaults.
 */
package com.example.mavswordplayground.progress

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The three on-device stores: progress, settings and stickers. */
@RunWith(RobolectricTestRunner::class)
class StoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun progressCountsPerItemCategoryAndGame() {
        val store = LearningProgressStore(context)
        // Calls with a blank item, category or game id are ignored, leaving the progress
        // preferences empty.
        store.recordSeen("", "Animals", "PickWord")
        store.recordSeen("dog", " ", "PickWord")
        store.recordSeen("dog", "Animals", "")
        assertTrue(context.getSharedPreferences(LearningProgressStore.PREFS_NAME, Context.MODE_PRIVATE).all.isEmpty())

        store.recordSeen("dog", "Animals", "Flashcards")
        store.recordCorrect("dog", "Animals", "PickWord", streak = 3)
        store.recordCorrect("cat", "Animals", "PickWord", streak = 1)
        store.recordWrong("cat", "Animals", "PickWord")
        // lastPlayedAt is set to zero so the timestamp does not affect the comparison.
        assertEquals(ItemProgress(2, 1, 0), store.getItemProgress("dog").copy(lastPlayedAt = 0))
        // The category counts gather all four calls across both games, with dog and cat as the
        // seen set.
        assertEquals(CategoryProgress(4, 2, 1, setOf("dog", "cat")), store.getCategoryProgress("Animals"))
        // PickWord counts only its own three calls, and its best streak is the highest one passed,
        // 3.
        assertEquals(GameProgress(3, 2, 1, 3), store.getGameProgress("PickWord"))
        // The totals are two distinct words, 2 right, 1 wrong, 4 plays and best streak 3.
        assertEquals(OverallProgress(wordsSeen = 2, totalCorrect = 2, totalWrong = 1, totalPlays = 4, bestStreak = 3), store.getOverallProgress())

        store.clearAllProgress()
        assertEquals(OverallProgress(), store.getOverallProgress())
        assertEquals(ItemProgress(), store.getItemProgress("dog"))
    }

    @Test
    fun settingsDefaultSaveAndFallBackToEasy() {
        val store = LearningSettingsStore(context)
        assertEquals(LearningSettings(), store.getSettings())
        val changed = LearningSettings(soundOn = false, autoSpeak = false, showWords = true, difficultyMode = LearningDifficultyMode.Mixed)
        store.save(changed)
        // A new store instance reads back the saved settings.
        assertEquals(changed, LearningSettingsStore(context).getSettings())
        // An unknown stored difficulty name falls back to Easy, and the other settings are kept.
        context.getSharedPreferences(LearningSettingsStore.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("difficulty", "Hard").commit()
        assertEquals(changed.copy(difficultyMode = LearningDifficultyMode.Easy), store.getSettings())
    }

    @Test
    fun stickersIgnoreBlankIdsPersistAndClear() {
        StickerProgressStore(context).apply {
            // The blank id is skipped, and awarding star twice still stores one star.
            awardSticker(" ")
            awardSticker("star")
            awardSticker("star")
        }
        assertEquals(setOf("star"), StickerProgressStore(context).getEarnedStickerIds())
        StickerProgressStore(context).clearAllProgress()
        // Clearing empties the set for later instances as well.
        assertEquals(emptySet<String>(), StickerProgressStore(context).getEarnedStickerIds())
    }
}
