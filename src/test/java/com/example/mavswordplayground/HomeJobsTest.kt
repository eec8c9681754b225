/*
 * Takes each home-screen job from MainActivity and checks the screen against the on-device stores.
 * Where a test writes data straight into a store, it calls relaunch so the recreated activity
 * reads that data. The card and setting helpers find values by screen order, so they depend on the
 * order in which the Grown-Up Corner lays out its texts and switches.
 */
package com.example.mavswordplayground

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.mavswordplayground.progress.LearningDifficultyMode
import com.example.mavswordplayground.progress.LearningSettingsStore
import org.junit.Assert.assertEquals
import org.junit.Test

/** Today's Play, the Sticker Book, the Grown-Up Corner and speech, each taken from the home screen. */
class HomeJobsTest : AppTestBase() {
    @Test
    fun todaysPlayRunsFiveRoundsAndAwardsTheNextSticker() {
        tapTag("daily_play_button")
        shows("☀️ Today's Play 1/5")
        tapTag("daily_play_next_button") // flashcard: Dog
        tap("🍎 Apple") // pick the word for the cat: wrong keeps the round
        // The wrong Apple pick keeps round 2 on screen and counts as the only wrong answer.
        shows("☀️ Today's Play 2/5")
        tap("🐱 Cat")
        tap("🐮 Cow") // find the thing
        tap("🦁 Lion") // sentence
        tapTag("daily_play_next_button") // review: Finish

        shows("Great playing!")
        // The match is limited to the done screen's tag, so only a star shown there counts.
        compose.onNode(hasText("⭐") and hasAnyAncestor(hasTestTag("daily_play_done_screen"))).assertExists()
        shows("Star") // the reward dialog
        assertEquals(setOf("star"), stickers.getEarnedStickerIds())
        val daily = progress.getGameProgress("DailyPlay")
        // Five rounds give five right answers; the one wrong answer is the Apple pick.
        assertEquals(5, daily.correct)
        assertEquals(1, daily.wrong)

        tap("Continue")
        tap("All Done")
        tapTag("sticker_book_button")
        // The sticker from Today's Play shows in the book as one of eight.
        shows("Stickers: 1/8")
    }

    @Test
    fun stickerBookShowsEarnedAndLockedStickersWithTheirDialog() {
        // The sticker goes into the store directly, and relaunch rebuilds the book from the stored
        // set.
        stickers.awardSticker("rocket")
        relaunch()
        tapTag("sticker_book_button")
        shows("Stickers: 1/8")
        shows("Earned")
        // With one of the eight earned, the other seven read Locked.
        compose.onAllNodesWithText("Locked").assertCountEquals(7)

        tap("Rocket")
        shows("🚀 Rocket")
        tap("OK")
        // OK closes the dialog, so its title is no longer found.
        compose.onAllNodesWithText("🚀 Rocket").assertCountEquals(0)
        compose.onAllNodesWithText("Locked")[0].performClick()
        shows("🔒 Locked")
    }

    @Test
    fun grownUpCornerShowsProgressKeepsSettingsAndResetsBehindItsDialog() {
        // Each record call counts one PickWord play, which gives "Plays 2 • Yes 1 • Try again 1"
        // and two distinct words seen.
        progress.recordCorrect("dog", "Animals", "PickWord", streak = 2)
        progress.recordWrong("cat", "Animals", "PickWord")
        stickers.awardSticker("star")
        relaunch()
        tapTag("grown_up_button")
        card("👀 Words seen", "2")
        card("⭐ Stickers", "1/8")
        card("🔥 Best streak", "2")
        card("🐶 Top category", "Animals")
        // 2/10 means dog and cat have been seen, out of the ten Animals items.
        card("🐶 Animals", "2/10")
        card("👂 Pick the Word", "Plays 2 • Yes 1 • Try again 1")

        // The show-words switch and the Words choice are changed here, then read back after a
        // relaunch.
        setting(SHOW_WORDS).performScrollTo().performClick()
        compose.onNode(hasText("Words")).performScrollTo().performClick()
        relaunch()
        tapTag("grown_up_button")
        card("⚙️ Settings", "Words • sound on • words off")
        setting(SHOW_WORDS).assertIsOff()

        compose.onNodeWithTag("reset_progress_button").performScrollTo().performClick()
        // Cancel leaves progress untouched: two words are still seen.
        tapTag("reset_cancel_button")
        assertEquals(2, progress.getOverallProgress().wordsSeen)
        compose.onNodeWithTag("reset_progress_button").performScrollTo().performClick()
        // Reset clears progress and stickers but keeps settings, so the difficulty stays Words.
        tap("Reset")
        card("👀 Words seen", "0")
        card("⭐ Stickers", "0/8")
        assertEquals(0, progress.getGameProgress("PickWord").plays)
        assertEquals(emptySet<String>(), stickers.getEarnedStickerIds())
        assertEquals(LearningDifficultyMode.Words, LearningSettingsStore(compose.activity).getSettings().difficultyMode)
    }

    @Test
    fun wordsAreSpokenOnceTheEngineIsReadyAndNotWithSoundOff() {
        val tts = speechReady()
        openGame("flashcards_button")
        tapTag("game_interaction_target")
        tapTag("game_interaction_target")
        val spoken = listOf("Let's play", "Flashcards", "Animals", "Dog", "A dog says woof.")
        // With the engine ready before Flashcards opens, the whole spoken list is exact: greeting,
        // game, category, then the card's two layers.
        assertEquals(spoken, tts.spokenTextList)

        // Three backs return home: from the game, the category picker and the game picker.
        repeat(3) { back() }
        tapTag("grown_up_button")
        setting(SOUND).performScrollTo().performClick()
        back()
        openGame("flashcards_button")
        tapTag("game_interaction_target")
        // The Grown-Up Corner's title is spoken before sound is switched off; after that, the card
        // tap adds nothing.
        assertEquals(spoken + "Grown-Up Corner", tts.spokenTextList)
    }

    /** The value shown right after a card's or a row's title. */
    private fun card(title: String, value: String) {
        // Every node's text is collected in tree order, and the value is the text right after the
        // title's first occurrence.
        val texts = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
            .map { node -> node.config[SemanticsProperties.Text].joinToString() }
        // The title is the assertion message, so a failure names the card.
        assertEquals(title, value, texts[texts.indexOf(title) + 1])
    }

    /** The settings' switches, in the order the Grown-Up Corner lists them. */
    private fun setting(index: Int) = compose.onAllNodes(isToggleable())[index]

    /**
     * These are indices into the toggleable nodes: 0 is sound and 2 is show words.
     */
    private companion object {
        const val SOUND = 0
        const val SHOW_WORDS = 2
    }
}
