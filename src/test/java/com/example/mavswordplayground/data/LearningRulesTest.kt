/*
 * Checks the pure rules without starting the app. Each LearningSessionState record call returns
 * the state to read from next, so chained calls are checked on their result. Stickers,
 * buildDailyRounds and StarterContent are checked against fixed examples.
 */
package com.example.mavswordplayground.data

import com.example.mavswordplayground.ui.daily.DailyRound
import com.example.mavswordplayground.ui.daily.buildDailyRounds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The session, sticker, daily-round and content rules the games rest on. */
class LearningRulesTest {
    private val dog = StarterContent.items.first { it.id == "dog" }
    private val cat = StarterContent.items.first { it.id == "cat" }

    @Test
    fun sessionScoresStreaksAndKeepsTheBestStreak() {
        val twoRight = LearningSessionState().recordCorrect().recordCorrect()
        // Each right answer adds 10, so two give a score of 20, with streak, best streak and count
        // all at 2.
        assertEquals(listOf(20, 2, 2, 2), listOf(twoRight.score, twoRight.streak, twoRight.bestStreak, twoRight.correctAnswers))
        val wrong = twoRight.recordWrong()
        // A wrong answer keeps the score and best streak but zeroes the streak.
        assertEquals(listOf(20, 0, 2, 1), listOf(wrong.score, wrong.streak, wrong.bestStreak, wrong.wrongAnswers))
        // One more right answer gives 30 and streak 1, while the best stays 2.
        assertEquals(listOf(30, 1, 2), wrong.recordCorrect().let { listOf(it.score, it.streak, it.bestStreak) })
    }

    @Test
    fun aStickerEarnedAgainByIdIsNotAddedTwice() {
        val star = Stickers.all.first()
        // The second sticker differs only in label; it has the same id, so it is not added again.
        val state = LearningSessionState().recordCorrect(star).recordCorrect(star.copy(label = "Again"))
        assertEquals(listOf(star), state.earnedStickers)
    }

    @Test
    fun stickersComeEveryFifthStreakAndWrapAfterTheLast() {
        // Only positive multiples of 5 give a sticker; -5, 0 and non-multiples give null.
        listOf(-5, 0, 4, 7, 12).forEach { assertNull(Stickers.forStreak(it)) }
        assertEquals("star", Stickers.forStreak(5)?.id)
        assertEquals("rainbow", Stickers.forStreak(10)?.id)
        assertEquals("gem", Stickers.forStreak(40)?.id)
        // Stickers run from streak 5 up to gem at 40, so 45 wraps back to star.
        assertEquals("star", Stickers.forStreak(45)?.id)
    }

    @Test
    fun dailyRoundsAreFiveKindsWrappingOverDistinctItems() {
        assertTrue(buildDailyRounds(emptyList()).isEmpty())
        val rounds = buildDailyRounds(listOf(dog, dog, cat))
        // The duplicate dog is dropped, leaving dog and cat to alternate across the five rounds.
        assertEquals(listOf(dog, cat, dog, cat, dog), rounds.map { it.item })
        assertEquals(
            listOf(DailyRound.Flashcard::class, DailyRound.PickWord::class, DailyRound.FindThing::class, DailyRound.Sentence::class, DailyRound.Review::class),
            rounds.map { it::class }
        )
    }

    @Test
    fun starterContentHasUniqueIdsCategoriesInOrderAndTwoPromptsAnItem() {
        val ids = StarterContent.items.map { it.id }
        assertEquals(ids.size, ids.toSet().size)
        // Categories follow the order in which they first appear among items, with Animals first.
        assertEquals(StarterContent.items.map { it.category }.distinct(), StarterContent.categories)
        assertEquals(LearningCategory.Animals, StarterContent.categories.first())
        assertEquals(10, StarterContent.itemsFor(LearningCategory.Animals).size)
        StarterContent.items.forEach { item ->
            assertEquals(listOf("${item.id}_main", "${item.id}_find"), item.prompts.map { it.id })
            assertTrue(item.prompts.all { it.answerItemId == item.id })
        }
        fun mainSentence(id: String) = StarterContent.items.first { it.id == id }.prompts.first().sentenceWithBlank
        assertEquals("A ____ says woof.", mainSentence("dog"))
        assertEquals("An ____ helps you hear.", mainSentence("ear"))
        assertEquals("This color is ____.", mainSentence("green"))
        assertEquals("This body part is a ____.", mainSentence("tooth"))
        assertEquals("This is a ____.", mainSentence("pizza"))
        // The article follows the word: "an" before egg, oval and eye, and none before grapes.
        assertEquals(
            listOf("This is an ____.", "This shape is an ____.", "This body part is an ____.", "This is ____."),
            listOf("egg", "oval", "eye", "grapes").map(::mainSentence)
        )
        assertEquals("Can you find the ____?", dog.prompts[1].sentenceWithBlank)
        // The spoken prompt reads the blank aloud as the word "blank".
        assertEquals("A blank says woof.", dog.prompts[0].spokenPrompt)
    }
}
