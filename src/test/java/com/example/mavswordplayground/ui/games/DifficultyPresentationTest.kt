/*
 * Checks the helpers that turn a difficulty mode into what a game shows. They set how many choices
 * appear and which items fill them. They also set how labels and prompts read, and when words or
 * hints appear.
 */
package com.example.mavswordplayground.ui.games

import com.example.mavswordplayground.data.LearningCategory
import com.example.mavswordplayground.data.StarterContent
import com.example.mavswordplayground.progress.LearningDifficultyMode.Easy
import com.example.mavswordplayground.progress.LearningDifficultyMode.Mixed
import com.example.mavswordplayground.progress.LearningDifficultyMode.Words
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** What each difficulty mode asks and shows. */
class DifficultyPresentationTest {
    private val dog = StarterContent.items.first { it.id == "dog" }
    private val animals = StarterContent.itemsFor(LearningCategory.Animals)

    @Test
    fun choiceCountsFollowTheModeAndThePool() {
        // With a pool of ten, Easy and Mixed offer 3 choices and Words offers 4.
        assertEquals(listOf(3, 3, 4), listOf(Easy, Mixed, Words).map { choiceCountForDifficulty(it, 10) })
        // The count is capped by the pool, giving 2 for two items, but it never drops below 1,
        // even for an empty pool.
        assertEquals(2, choiceCountForDifficulty(Words, 2))
        assertEquals(1, choiceCountForDifficulty(Easy, 0))
    }

    @Test
    fun choicesPutTheAnswerFirstOnceAndPreferByMode() {
        // Adding dog again puts a duplicate into the pool, which must not yield two dogs.
        val pool = StarterContent.items + dog
        val easy = buildChoicesForDifficulty(dog, pool, Easy)
        assertEquals(dog, easy.first())
        // Easy fills the other choices from other categories, and Words fills them from the
        // answer's own category.
        assertTrue(easy.drop(1).all { it.category != LearningCategory.Animals })
        val words = buildChoicesForDifficulty(dog, pool, Words)
        assertEquals(4, words.size)
        assertTrue(words.all { it.category == LearningCategory.Animals })
        assertEquals(words.size, words.map { it.id }.toSet().size)
        // With no other category to prefer, Easy falls back to the same one.
        assertEquals(listOf("dog", "cat", "cow"), buildChoicesForDifficulty(dog, animals, Easy).map { it.id })
        // The pool holds only the answer twice, so Words returns dog alone.
        assertEquals(listOf(dog), buildChoicesForDifficulty(dog, listOf(dog, dog), Words))
    }

    @Test
    fun labelsAndPromptsFollowTheMode() {
        // Only Easy puts the emoji before the word.
        assertEquals(listOf("🐶 Dog", "Dog", "Dog"), listOf(Easy, Mixed, Words).map { dog.choiceLabelForDifficulty(it) })
        assertEquals("🐶\nDog", dog.soundBoardLabelForDifficulty(Mixed, showWords = false))
        // Words hides the word on the sound board unless showWords is on, while Mixed shows it
        // even with showWords off.
        assertEquals("🐶", dog.soundBoardLabelForDifficulty(Words, showWords = false))
        assertEquals("🐶\nDog", dog.soundBoardLabelForDifficulty(Words, showWords = true))
        assertEquals(listOf("Find the 🐶 Dog", "Find the Dog", "Find the Dog"), listOf(Easy, Mixed, Words).map { findPromptForDifficulty(dog, it) })
        // The sentence hint shows in Mixed but not in Words, and Easy cards hide the word while
        // the setting is off.
        assertTrue(showSentenceHintForDifficulty(Mixed))
        assertFalse(showSentenceHintForDifficulty(Words))
        assertFalse(shouldShowWordOnCard(Easy, settingsShowWords = false))
    }
}
