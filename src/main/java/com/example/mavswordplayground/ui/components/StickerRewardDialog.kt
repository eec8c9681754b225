/*
 * Shows a full-screen celebration overlay for a newly earned sticker. It scales in while a
 * non-null sticker is passed and scales out when the sticker becomes null. The caller owns
 * visibility: tapping Continue only calls onDismiss, so the overlay stays until the caller clears
 * the sticker.
 */
package com.example.mavswordplayground.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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

import com.example.mavswordplayground.data.Sticker
import com.example.mavswordplayground.ui.playgroundAccent
import com.example.mavswordplayground.ui.playgroundCard
import com.example.mavswordplayground.ui.playgroundInk

@Composable
fun StickerRewardDialog(
    sticker: Sticker?,
    onDismiss: () -> Unit
) {
    // Visibility depends only on whether sticker is null. During scaleOut the content is still
    // drawn after sticker has already gone null.
    AnimatedVisibility(
        visible = sticker != null,
        enter = scaleIn(),
        exit = scaleOut()
    ) {
        // The full-size box with a 25% black background dims the screen behind the centred card.
        // The box has no click handler, so tapping outside the card does not call onDismiss.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.25f)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .background(playgroundCard, RoundedCornerShape(32.dp))
                    .padding(28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text("✨ 🎉 ✨", fontSize = 30.sp)
                // orEmpty keeps these texts valid while the exit animation runs with a null
                // sticker, rendering them as empty strings.
                Text(sticker?.emoji.orEmpty(), fontSize = 92.sp)
                Text("Great job!", color = playgroundInk, fontSize = 30.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center)
                Text("You earned a sticker!", color = playgroundInk, fontSize = 28.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center)
                Text(sticker?.label.orEmpty(), color = playgroundInk, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                // Modifier order matters here. The background and clickable come before padding,
                // so both the colour and the tap target cover the whole padded pill, not just the
                // text.
                Text(
                    "Continue",
                    modifier = Modifier
                        .background(playgroundAccent, RoundedCornerShape(24.dp))
                        .clickable { onDismiss() }
                        .padding(horizontal = 30.dp, vertical = 14.dp),
                    color = playgroundInk,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }
    }
}
