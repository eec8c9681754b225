package com.example.mavswordplayground

import android.speech.tts.TextToSpeech
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.mavswordplayground.progress.LearningProgressStore
import com.example.mavswordplayground.progress.StickerProgressStore
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

/** The app as the launcher starts it: MainActivity on a phone-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class AppTestBase {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    val progress get() = LearningProgressStore(compose.activity)
    val stickers get() = StickerProgressStore(compose.activity)

    fun tap(text: String) = compose.onNodeWithText(text).performClick()
    fun tapTag(tag: String) = compose.onNodeWithTag(tag).performClick()
    fun shows(text: String) = compose.onNodeWithText(text).assertExists()

    /** The colour of the border drawn around the button or card showing [text]. */
    fun borderColor(text: String): Any? = compose.onNodeWithText(text).fetchSemanticsNode().layoutInfo.getModifierInfo()
        .map { it.modifier }.filterIsInstance<InspectableValue>().first { it.nameFallback == "border" }.valueOverride

    /** Home → Play → the game's button → Animals. */
    fun openGame(gameTag: String) {
        tapTag("play_button")
        tapTag(gameTag)
        tapTag("category_button_animals")
    }

    /** Plays the device's part: the speech engine reports ready. */
    fun speechReady(): ShadowTextToSpeech =
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).also { it.onInitListener.onInit(TextToSpeech.SUCCESS) }

    fun relaunch() = compose.activityRule.scenario.recreate()

    /** The top bar's back arrow, which comes first on a screen. */
    fun back() = compose.onAllNodesWithText("←")[0].performClick()
}
