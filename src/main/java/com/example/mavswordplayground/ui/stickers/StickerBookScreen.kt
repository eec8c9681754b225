/*
 * Draws a sticker book that shows every sticker in Stickers.all, and marks as earned each one
 * whose id is in earnedStickerIds and the rest as locked. StickerBookScreen counts the earned
 * stickers for the top bar, splits the catalog into rows sized by the screen's orientation and
 * draws each entry with StickerTile. Tapping a tile stores that sticker in the screen's remembered
 * selected state, which opens a dialog. Dismissing or confirming the dialog clears that state and
 * closes it.
 */
package com.example.mavswordplayground.ui.stickers

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.mavswordplayground.data.Sticker
import com.example.mavswordplayground.data.Stickers
import com.example.mavswordplayground.ui.components.GameTopBar
import com.example.mavswordplayground.ui.playgroundAccent
import com.example.mavswordplayground.ui.playgroundBlue
import com.example.mavswordplayground.ui.playgroundCard
import com.example.mavswordplayground.ui.playgroundGreen
import com.example.mavswordplayground.ui.playgroundInk
import com.example.mavswordplayground.ui.testing.TestTags

@Composable
fun StickerBookScreen(

    earnedStickerIds: Set<String>,

    onBack: () -> Unit

) {

    // The tapped sticker, or null when no dialog should show; remember keeps it across
    // recompositions of this screen.
    var selected by remember { mutableStateOf<Sticker?>(null) }

    Column(
        Modifier
            .fillMaxSize()
            .testTag(TestTags.STICKER_BOOK_SCREEN)
    ) {

        // Only catalog stickers are counted, so ids in earnedStickerIds that match no sticker are
        // ignored and the count can never exceed Stickers.all.size; for example, 3 matching ids
        // out of 8 stickers shows "Stickers: 3/8".
        val earned = Stickers.all.count { it.id in earnedStickerIds }

        GameTopBar(
            title = "📖 Sticker Book",
            onBack = onBack,
            trailing = "Stickers: $earned/${Stickers.all.size}"
        )

        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(14.dp)
        ) {

            // Landscape layouts fit more stickers per row
            val columns = if (maxWidth > maxHeight) 4 else 2

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .testTag(TestTags.STICKER_GRID),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {

                // The banner appears only when nothing is earned, and the grid below still draws
                // with every tile locked.
                if (earned == 0) {

                    Text(
                        text = "Play games to earn stickers!",
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(playgroundAccent, RoundedCornerShape(20.dp))
                            .padding(12.dp),
                        color = playgroundInk,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Black,
                        textAlign = TextAlign.Center
                    )

                }

                // chunked makes rows of `columns` items, and the last row may be shorter; 10
                // stickers in landscape (4 columns) give rows of 4, 4 and 2. Each row has weight
                // 1f, so all rows share the grid's remaining height equally.
                Stickers.all.chunked(columns).forEach { rowItems ->

                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        rowItems.forEach { sticker ->

                            val earnedSticker = sticker.id in earnedStickerIds

                            // Each tile takes an equal share of the row width and fills its row's
                            // height, and tapping selects the sticker whether it is earned or
                            // locked.
                            StickerTile(
                                sticker = sticker,
                                earned = earnedSticker,
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxSize()
                            ) { selected = sticker }

                        }

                        // A short last row is padded with empty weighted boxes so its tiles keep
                        // the same width as tiles in full rows; in the 4, 4, 2 example two spacers
                        // are added, and a full row adds none.
                        repeat(columns - rowItems.size) {

                            Box(Modifier.weight(1f))

                        }

                    }

                }

            }

        }

    }


    // Earned status is read again from the current set, so the dialog reveals the emoji and label
    // only for earned stickers and shows lock text otherwise.
    selected?.let { sticker ->

        val earnedSticker = sticker.id in earnedStickerIds

        // Both the outside-dismiss and the confirm button set selected to null, which removes the
        // dialog on the next recomposition.
        AlertDialog(
            onDismissRequest = { selected = null },
            confirmButton = {
                TextButton(
                    onClick = { selected = null },
                    content = okButtonLabel
                )
            },
            title = {
                Text(
                    text = if (earnedSticker) "${sticker.emoji} ${sticker.label}" else "🔒 Locked",
                    color = playgroundInk,
                    fontWeight = FontWeight.Black
                )
            },
            text = {
                Text(
                    text = if (earnedSticker) "You earned this sticker!" else "Keep playing to unlock this sticker!",
                    color = playgroundInk,
                    fontSize = 20.sp
                )
            }
        )

    }

}

/**
 * Draws one tile. A locked tile is dimmed to 0.55 alpha, gets a blue border and shows a lock in
 * place of its emoji and label. An earned tile is fully opaque, gets a green border and shows an
 * Earned badge.
 */
@Composable
private fun StickerTile(
    sticker: Sticker,
    earned: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {

    // clickable comes before padding, so the whole rounded card, padding included, takes taps.
    // Alpha is applied first, so it dims the background and border as well as the content.
    Column(
        modifier = modifier
            .alpha(if (earned) 1f else 0.55f)
            .background(playgroundCard, RoundedCornerShape(26.dp))
            .border(BorderStroke(4.dp, if (earned) playgroundGreen else playgroundBlue), RoundedCornerShape(26.dp))
            .clickable(onClick = onClick)
            .padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = if (earned) sticker.emoji else "🔒",
            fontSize = 52.sp,
            textAlign = TextAlign.Center
        )

        Text(
            text = if (earned) sticker.label else "Locked",
            modifier = Modifier.fillMaxWidth(),
            color = playgroundInk,
            fontSize = 20.sp,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center
        )

        // The badge is drawn only for earned tiles, so locked tiles have one fewer text line under
        // the lock.
        if (earned) {

            Text(
                text = "Earned",
                modifier = Modifier
                    .background(playgroundAccent, RoundedCornerShape(14.dp))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = playgroundInk,
                fontSize = 14.sp,
                fontWeight = FontWeight.Black
            )

        }

    }

}
