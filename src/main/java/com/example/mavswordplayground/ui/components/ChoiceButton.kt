/*
 * Draws a full-width tappable card with large, bold, centred text and a coloured rounded border.
 * The caller's modifier is applied first, then sizing, fill, border, click handling and inner
 * padding. When disabled, the card's fill changes from the normal card colour to a fixed light
 * grey and clicks stop, but the border keeps its colour.
 */
package com.example.mavswordplayground.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.mavswordplayground.ui.playgroundBlue
import com.example.mavswordplayground.ui.playgroundCard
import com.example.mavswordplayground.ui.playgroundInk

@Composable
fun ChoiceButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = playgroundBlue,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Padding comes after clickable, so the whole card, padding included, reacts to touch while
    // the text sits 12 dp in from the sides and 10 dp from the top and bottom. The 72 dp is only a
    // minimum, so longer text makes the card taller.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 72.dp)
            .background(if (enabled) playgroundCard else Color(0xFFECEFF1), RoundedCornerShape(24.dp))
            .border(BorderStroke(4.dp, color), RoundedCornerShape(24.dp))
            .clickable(enabled = enabled, onClick = { onClick() })
            .padding(horizontal = 12.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text colour never changes with enabled, so only the grey fill shows that the button
        // is disabled.
        Text(
            text = text,
            color = playgroundInk,
            fontSize = 26.sp,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center
        )
    }
}
