/*
 * Draws one header row with an optional tappable back arrow, a title that fills the remaining
 * width, and optional trailing text. Callers choose which parts appear through the nullable onBack
 * callback and the trailing string, and all colors come from the shared playground palette.
 */
package com.example.mavswordplayground.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.mavswordplayground.ui.playgroundAccent
import com.example.mavswordplayground.ui.playgroundInk

@Composable
fun GameTopBar(
    title: String,
    onBack: (() -> Unit)? = null,
    trailing: String = "",
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The arrow is drawn only when a callback is supplied, so the null default leaves out the
        // arrow entirely rather than showing a button that does nothing.
        if (onBack != null) {
            // Background comes first so the rounded pill covers the padding, and padding comes
            // after clickable so the padded area also responds to taps.
            Text(
                text = "←",
                modifier = Modifier
                    .background(playgroundAccent, RoundedCornerShape(18.dp))
                    .clickable { onBack() }
                    .padding(horizontal = 18.dp, vertical = 8.dp),
                color = playgroundInk,
                fontSize = 30.sp,
                fontWeight = FontWeight.Black,
            )
        }
        // weight(1f) gives the title whatever space the arrow and trailing text leave, and the
        // one-line ellipsis cuts off a long title instead of pushing the trailing text off the
        // row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = playgroundInk,
            fontSize = 24.sp,
            fontWeight = FontWeight.Black,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // isNotBlank skips both the empty default and whitespace-only text such as "  ".
        if (trailing.isNotBlank()) {
            Text(
                trailing,
                color = playgroundInk,
                fontSize = 22.sp,
                fontWeight = FontWeight.Black,
            )
        }
    }
}
