/*
 * Checks the home screen right after launch: the logo, found by its content description, and the
 * four job buttons, found by their tags, must be displayed, and the tagline must exist.
 */
package com.example.mavswordplayground

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import org.junit.Test

class HomeScreenTest : AppTestBase() {
    @Test
    fun launchShowsLogoAndTheFourButtons() {
        compose.onNodeWithContentDescription("Learning Playground").assertIsDisplayed()
        listOf("daily_play_button", "play_button", "sticker_book_button", "grown_up_button").forEach {
            compose.onNodeWithTag(it).assertIsDisplayed()
        }
        shows("Words, sounds, and pictures")
    }
}
