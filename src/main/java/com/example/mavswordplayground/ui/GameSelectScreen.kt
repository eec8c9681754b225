/*
 * Builds the game picker screen: a top bar with a back action, then a grid of buttons with one per
 * GameType entry and a final Sticker Book button. The grid has three columns when the available
 * area is wider than tall and one column otherwise. Each button first passes its label to speak,
 * then calls onGame with its GameType or calls onStickerBook. getTestTag gives every game button
 * its own test tag.
 */
package com.example.mavswordplayground.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.example.mavswordplayground.ui.components.ChoiceButton
import com.example.mavswordplayground.ui.components.GameTopBar
import com.example.mavswordplayground.ui.testing.TestTags

@Composable
fun GameSelectScreen(
    onBack: () -> Unit,
    onGame: (GameType) -> Unit,
    onStickerBook: () -> Unit,
    speak: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag(TestTags.GAME_SELECT_SCREEN),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GameTopBar(title = "Pick a Game", onBack = onBack)

        BoxWithConstraints(modifier = Modifier.fillMaxSize().padding(14.dp)) {
            // This compares the padded box's own constraints, not the device orientation, so a
            // square area counts as portrait and gets one column.
            val isLandscape = maxWidth > maxHeight
            val columnCount = if (isLandscape) 3 else 1
            // Mixing enum entries with a String makes this a List<Any>. Any item that is not a
            // GameType, here only the trailing string, falls to the else branch below and becomes
            // the Sticker Book button.
            val games = GameType.entries + "StickerBook"

            // With the six entries matched in getTestTag plus the sticker item, landscape gives
            // rows of 3, 3 and 1. Portrait gives seven single-item rows.
            val rows = games.chunked(columnCount)

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                rows.forEach { rowItems ->
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        rowItems.forEach { item ->
                            when (item) {
                                is GameType -> {
                                    // Spoken feedback runs before the navigation callback.
                                    // weight(1f) splits the row width equally among the cells.
                                    ChoiceButton(
                                        text = "${item.emoji} ${item.title}",
                                        color = playgroundAccent,
                                        onClick = {
                                            speak(item.title)
                                            onGame(item)
                                        },
                                        modifier = Modifier
                                            .weight(1f)
                                            .testTag(item.getTestTag()),
                                    )
                                }
                                else -> {
                                    ChoiceButton(
                                        text = "📖 Sticker Book",
                                        color = playgroundBlue,
                                        onClick = {
                                            speak("Sticker Book")
                                            onStickerBook()
                                        },
                                        modifier = Modifier
                                            .weight(1f)
                                            .testTag(TestTags.STICKER_BOOK_BUTTON),
                                    )
                                }
                            }
                        }
                        // Empty cells keep the last row's buttons the same width as the others
                        repeat(columnCount - rowItems.size) {
                            // An empty weighted Column takes a full cell's share of width without
                            // drawing anything. For the landscape row of 1, two of these are
                            // added.
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {}
                        }
                    }
                }
            }
        }
    }
}

/**
 * The when has no else branch, so adding a GameType entry will not compile until it gets a
 * matching tag here.
 */
private fun GameType.getTestTag(): String {
    return when (this) {
        GameType.Flashcards -> TestTags.FLASHCARDS_BUTTON
        GameType.SoundBoard -> TestTags.SOUND_BOARD_BUTTON
        GameType.PickWord -> TestTags.PICK_WORD_BUTTON
        GameType.FindThing -> TestTags.FIND_THING_BUTTON
        GameType.PictureMatch -> TestTags.PICTURE_MATCH_BUTTON
        GameType.SentenceChoice -> TestTags.SENTENCE_CHOICE_BUTTON
    }
}
