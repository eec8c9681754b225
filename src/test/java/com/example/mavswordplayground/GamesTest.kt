/*
 * Drives each game through the real MainActivity, from Play via the game's button into Animals.
 * Each test checks what the screen shows and what lands in the on-device stores, read back through
 * progress and stickers. For speech checks, the TextToSpeech shadow is marked ready before the
 * game opens. Games that pause before dealing the next round are moved on by advancing the main
 * clock.
 */
package com.example.mavswordplayground

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.mavswordplayground.data.StarterContent
import com.example.mavswordplayground.ui.playgroundBlue
import com.example.mavswordplayground.ui.playgroundRed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The six games, each opened from the home screen as Play → game → Animals. */
class GamesTest : AppTestBase() {
    @Test
    fun flashcardsSpeakTheirLayersShowFactsAndWrapAround() {
        val tts = speechReady()
        openGame("flashcards_button")
        shows("🃏 Flashcards 1/10")
        tapTag("game_interaction_target")
        tapTag("game_interaction_target")
        // Two taps on the card speak its two layers in turn: the word first, then its sentence.
        assertEquals(listOf("Dog", "A dog says woof."), tts.spokenTextList.takeLast(2))
        shows("Dogs like to play.")
        // After two taps, two of the three dots are filled; the next card starts with all three
        // empty.
        shows("● ● ○")

        tap("→")
        shows("🃏 Flashcards 2/10")
        shows("○ ○ ○")
        // Index 1 picks the card's own previous arrow, because the first "←" is the top bar's
        // back. Going back twice from card 2 passes card 1 and wraps round to card 10.
        repeat(2) { compose.onAllNodesWithText("←")[1].performClick() }
        shows("🃏 Flashcards 10/10")
        tap("🔊 Say Horse")
        assertEquals("Horse", tts.lastSpokenText)
        tap("💡 Fun Fact")
        assertTrue(tts.lastSpokenText in StarterContent.items.first { it.id == "horse" }.facts)
        // The category keeps a set, so dog, cat and horse appear once each, while dog's own seen
        // count keeps growing with its repeated views and taps.
        assertEquals(setOf("dog", "cat", "horse"), progress.getCategoryProgress("Animals").seenItemIds)
        assertEquals(4, progress.getItemProgress("dog").seen)
    }

    @Test
    fun soundBoardAlternatesWordAndSoundAndCountsTaps() {
        val tts = speechReady()
        openGame("sound_board_button")
        repeat(3) { tap("🐶\nDog") }
        repeat(2) { tap("🐟\nFish") }
        // The expected list fixes the exact order: Dog's three taps go word, sound, word, and both
        // Fish taps speak the word.
        assertEquals(listOf("Dog", "Woof woof!", "Dog", "Fish", "Fish"), tts.spokenTextList.takeLast(5))
        // Five taps score one point each, and the exact text match also shows that no streak part
        // is added.
        shows("⭐ 5")
        assertEquals(3, progress.getItemProgress("dog").seen)
        // Plays count all five taps across both items, while dog's seen count holds only its own
        // three.
        assertEquals(5, progress.getGameProgress("SoundBoard").plays)
    }

    @Test
    fun pickTheWordKeepsAWrongRoundAndAwardsAStickerAtFiveInARow() {
        openGame("pick_word_button")
        // Cat is wrong for the first round's dog, so the round stays and the score stays at 0.
        tap("🐱 Cat")
        shows("Almost. Try again.")
        onlyTheTappedChoiceIsRed("🐱 Cat")
        shows("⭐ 0")
        // The rounds run in category order from dog. After each right tap the clock moves one
        // second so the next round is dealt.
        listOf("🐶 Dog", "🐱 Cat", "🐮 Cow", "🦁 Lion", "🐵 Monkey").forEach { answer ->
            tap(answer)
            compose.mainClock.advanceTimeBy(1_000)
        }
        // Five right answers at 10 points each make 50, and streak 5 is the first one that earns a
        // sticker, Star.
        shows("⭐ 50 🔥 5")
        shows("Star")
        assertEquals(setOf("star"), stickers.getEarnedStickerIds())
        val game = progress.getGameProgress("PickWord")
        // One early wrong answer, then five right: wrong stays 1 and the best streak reaches 5.
        assertEquals(listOf(5, 1, 5), listOf(game.correct, game.wrong, game.bestStreak))
    }

    @Test
    fun findTheThingStaysOnAWrongCardAndMovesOnFromTheRightOne() {
        openGame("find_thing_button")
        shows("Find the 🐶 Dog")
        tap("🐱")
        shows("Almost. Try again.")
        shows("Cat")
        tap("🐶")
        shows("Great finding!")
        tap("🐶") // taps while the next round is on its way count for nothing
        tap("🐱")
        // The one-second advance lets the pending round arrive; the late Cat tap before it must
        // not count.
        compose.mainClock.advanceTimeBy(1_000)
        shows("Find the 🐱 Cat")
        val game = progress.getGameProgress("FindThing")
        // The counts are 1, 1, 1: the wrong Cat and the right Dog count, and neither late tap
        // does.
        assertEquals(listOf(1, 1, 1), listOf(game.correct, game.wrong, game.bestStreak))
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp") // the pictures and all six words without scrolling
    fun pictureMatchMatchesPicturesToWordsAndDealsANewSet() {
        openGame("picture_match_button")
        shows("🧩 Picture Match 0/6")
        val cards = compose.onAllNodesWithTag("game_interaction_target")
        // The six labels are read before any tap, so each card can be found again by its text
        // below.
        val labels = (0 until 6).map { cards[it].fetchSemanticsNode().config[SemanticsProperties.Text].joinToString(" ") }
        cards[0].performClick()
        // Right after the first card is selected, all six still show the blue border.
        labels.forEach { assertEquals(playgroundBlue, borderColor(it)) }
        compose.onNodeWithText(labels[1]).performClick()
        shows("Almost. Try again.")
        // Only the wrongly tapped second label turns red; its neighbours stay blue.
        assertEquals(listOf(playgroundBlue, playgroundRed, playgroundBlue), labels.take(3).map { borderColor(it) })
        labels.forEachIndexed { index, label ->
            cards[index].performClick()
            compose.onNodeWithText(label).performClick()
            if (index == 4) tap("Continue") // the sticker for five in a row covers the words
        }
        shows("🧩 Picture Match 6/6")
        shows("All matched!")
        tap("Next Set →")
        shows("🧩 Picture Match 0/6")
        val game = progress.getGameProgress("PictureMatch")
        // Six matches plus the one earlier wrong; dealing the next set adds nothing to the counts.
        assertEquals(listOf(6, 1), listOf(game.correct, game.wrong))
    }

    @Test
    fun sentencesFillTheBlankAndBackLeadsHome() {
        openGame("sentence_choice_button")
        shows("A ____ says woof.")
        tap("🐱 Cat")
        shows("Almost. Try again.")
        onlyTheTappedChoiceIsRed("🐱 Cat")
        tap("🐶 Dog")
        // Once the answer is right, the blank is filled with the chosen word.
        shows("A Dog says woof.")
        compose.mainClock.advanceTimeBy(1_000)
        shows("Can you find the ____?")
        val game = progress.getGameProgress("SentenceChoice")
        assertEquals(listOf(1, 1), listOf(game.correct, game.wrong))

        // Back steps one screen at a time: from the game to the category picker, then the game
        // picker, then home.
        back()
        shows("💬 Pick a Category")
        back()
        shows("Pick a Game")
        back()
        compose.onNodeWithTag("home_screen").assertExists()
    }

    /** A wrong pick marks itself alone, so the answer is not given away. */
    private fun onlyTheTappedChoiceIsRed(tapped: String) {
        // Each choice's text is collected so it can be checked by its border. More than two
        // choices are needed for "only the tapped one" to mean anything.
        val choices = compose.onAllNodesWithTag("game_interaction_target").fetchSemanticsNodes()
            .map { it.config[SemanticsProperties.Text].joinToString(" ") }
        assertTrue(choices.size > 2)
        choices.forEach { assertEquals(it, if (it == tapped) playgroundRed else playgroundBlue, borderColor(it)) }
    }
}
