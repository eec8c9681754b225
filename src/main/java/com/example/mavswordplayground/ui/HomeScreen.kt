/*
 * Draws a home menu of a logo title and four large tappable panels, each of which first passes a
 * fixed phrase to `speak` and then calls its own navigation callback. `HomeScreen` reads the space
 * it is given and chooses a side-by-side layout when the screen is wider than tall, or a stacked
 * one otherwise. It sends a `compact` flag through `HomeActions` to every button, so padding, font
 * sizes and emoji placement all switch together. The screen keeps no state of its own: all it does
 * comes from the five callbacks the caller supplies.
 */
package com.example.mavswordplayground.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.mavswordplayground.R
import com.example.mavswordplayground.ui.testing.TestTags

/**
 * Each callback is passed down unchanged and runs only from a panel's click handler, never during
 * composition.
 */
@Composable
fun HomeScreen(
    onDailyPlay: () -> Unit,
    onStart: () -> Unit,
    onStickerBook: () -> Unit,
    onGrownUp: () -> Unit,
    speak: (String) -> Unit,
) {
    // Padding comes after `testTag`, so the tagged node covers the whole area while the content is
    // laid out 18.dp inside it.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .testTag(TestTags.HOME_SCREEN)
            .padding(18.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The comparison is strict, so a square area gets the portrait layout. For example,
        // 800x480 dp is landscape and 480x480 dp is portrait.
        val landscape = maxWidth > maxHeight
        if (landscape) {
            // Both children have weight 1f, so after the 22.dp gap the title and the actions each
            // take half of the remaining width.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(22.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                HomeTitle(modifier = Modifier.weight(1f))
                // `fillMaxHeight` gives the compact button column a bounded height, which the
                // per-button weights in `HomeActions` then divide.
                HomeActions(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    compact = true,
                    onDailyPlay = onDailyPlay,
                    onStart = onStart,
                    onStickerBook = onStickerBook,
                    onGrownUp = onGrownUp,
                    speak = speak,
                )
            }
        } else {
            // Here the actions are measured at their natural height first, and the title's weight
            // gives it all of the vertical space left over.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                HomeTitle(modifier = Modifier.weight(1f))
                // In portrait the buttons are not compact, so they keep their natural height and
                // larger text.
                HomeActions(
                    modifier = Modifier.fillMaxWidth(),
                    compact = false,
                    onDailyPlay = onDailyPlay,
                    onStart = onStart,
                    onStickerBook = onStickerBook,
                    onGrownUp = onGrownUp,
                    speak = speak,
                )
            }
        }
    }
}

@Composable
private fun HomeTitle(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo spans 85% of the title column's width and keeps its aspect ratio, so its height
        // follows from that width.
        Image(
            painter = painterResource(R.drawable.learning_playground_logo),
            contentDescription = "Learning Playground",
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .padding(bottom = 8.dp),
        )
        // The subtitle is centred so it stays balanced under the logo when it wraps onto several
        // lines.
        Text(
            text = "Words, sounds, and pictures",
            color = playgroundInk,
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun HomeActions(
    modifier: Modifier,
    compact: Boolean,
    onDailyPlay: () -> Unit,
    onStart: () -> Unit,
    onStickerBook: () -> Unit,
    onGrownUp: () -> Unit,
    speak: (String) -> Unit,
) {
    // The 12.dp spacing applies in both modes and sits between the four panels, in the same order
    // for both.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // In compact mode every panel has weight 1f, so they share equally the height left after
        // the three 12.dp gaps. For example, 400.dp of height gives (400 - 36) / 4 = 91.dp per
        // panel.
        if (compact) {
            DailyPlayButton(Modifier.fillMaxWidth().weight(1f), true, onDailyPlay, speak)
            StartButton(Modifier.fillMaxWidth().weight(1f), true, onStart, speak)
            StickerBookButton(Modifier.fillMaxWidth().weight(1f), true, onStickerBook, speak)
            GrownUpButton(Modifier.fillMaxWidth().weight(1f), true, onGrownUp, speak)
        } else {
            // Without weights each panel takes only the height its padding and text need.
            DailyPlayButton(Modifier.fillMaxWidth(), false, onDailyPlay, speak)
            StartButton(Modifier.fillMaxWidth(), false, onStart, speak)
            StickerBookButton(Modifier.fillMaxWidth(), false, onStickerBook, speak)
            GrownUpButton(Modifier.fillMaxWidth(), false, onGrownUp, speak)
        }
    }
}

@Composable
private fun DailyPlayButton(
    modifier: Modifier,
    compact: Boolean,
    onDailyPlay: () -> Unit,
    speak: (String) -> Unit,
) {
    // `background` comes before `padding`, so the colour fills the padded area. `clickable` also
    // comes before `padding`, so the whole rounded panel, padding included, responds to taps.
    Column(
        modifier = modifier
            .background(playgroundGreen, RoundedCornerShape(32.dp))
            .testTag("daily_play_button")
            .clickable { speak("Today's Play"); onDailyPlay() }
            .padding(if (compact) 12.dp else 22.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // In compact mode the emoji and the label share one line. Otherwise the emoji is drawn
        // alone, and larger, with the label added below it.
        Text(
            text = if (compact) "☀️ Today's Play" else "☀️",
            color = playgroundInk,
            fontSize = (if (compact) 24 else 46).sp,
            fontWeight = FontWeight.Black,
        )
        if (!compact) {
            Text(
                text = "Today's Play",
                color = playgroundInk,
                fontSize = 32.sp,
                fontWeight = FontWeight.Black,
            )
        }
    }
}

@Composable
private fun GrownUpButton(
    modifier: Modifier,
    compact: Boolean,
    onGrownUp: () -> Unit,
    speak: (String) -> Unit,
) {
    // This panel uses the card colour and a smaller corner radius than the other panels.
    Column(
        modifier = modifier
            .background(playgroundCard, RoundedCornerShape(24.dp))
            .testTag(TestTags.GROWN_UP_BUTTON)
            .clickable { speak("Grown-Up Corner"); onGrownUp() }
            .padding(if (compact) 10.dp else 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label is the same in both modes, and only the font size changes, from 22 to 20 in
        // compact mode.
        Text(
            "🧑‍🧒 Grown-Up Corner",
            color = playgroundInk,
            fontSize = (if (compact) 20 else 22).sp,
            fontWeight = FontWeight.Black,
        )
    }
}

@Composable
private fun StartButton(
    modifier: Modifier,
    compact: Boolean,
    onStart: () -> Unit,
    speak: (String) -> Unit,
) {
    // The padding here (14.dp compact, 28.dp otherwise) is the largest of the four panels, so Play
    // stands out most in the non-compact layout.
    Column(
        modifier = modifier
            .background(playgroundAccent, RoundedCornerShape(32.dp))
            .testTag(TestTags.PLAY_BUTTON)
            .clickable {
                // The spoken phrase differs from the visible "Play" label, and it is requested
                // before `onStart` runs.
                speak("Let's play")
                onStart()
            }
            .padding(if (compact) 14.dp else 28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The compact layout joins the symbol and the word into one 30.sp line. Otherwise they are
        // two stacked texts at 54.sp and 36.sp.
        if (compact) {
            Text(
                text = "▶ Play",
                color = playgroundInk,
                fontSize = 30.sp,
                fontWeight = FontWeight.Black,
            )
        } else {
            Text(
                text = "▶",
                color = playgroundInk,
                fontSize = 54.sp,
                fontWeight = FontWeight.Black,
            )
            Text(
                text = "Play",
                color = playgroundInk,
                fontSize = 36.sp,
                fontWeight = FontWeight.Black,
            )
        }
    }
}

@Composable
private fun StickerBookButton(
    modifier: Modifier,
    compact: Boolean,
    onStickerBook: () -> Unit,
    speak: (String) -> Unit,
) {
    Column(
        modifier = modifier
            .background(playgroundBlue, RoundedCornerShape(28.dp))
            .testTag(TestTags.STICKER_BOOK_BUTTON)
            .clickable { speak("Sticker Book"); onStickerBook() }
            .padding(if (compact) 12.dp else 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the compact label sets centred alignment, so if it wraps in a narrow panel, its
        // lines stay centred.
        if (compact) {
            Text(
                text = "📖 Sticker Book",
                color = playgroundInk,
                fontSize = 24.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
            )
        } else {
            Text(
                text = "📖",
                color = playgroundInk,
                fontSize = 40.sp,
                fontWeight = FontWeight.Black,
            )
            Text(
                text = "Sticker Book",
                color = playgroundInk,
                fontSize = 26.sp,
                fontWeight = FontWeight.Black,
            )
        }
    }
}
