/*
 * Shows a rounded, accent-colored badge with a large bold message that scales in when visible
 * becomes true and scales out when it becomes false. The caller owns both the visibility flag and
 * the message, and this composable holds no state of its own.
 */
package com.example.mavswordplayground.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.mavswordplayground.ui.playgroundAccent
import com.example.mavswordplayground.ui.playgroundInk

@Composable
fun RewardPopup(visible: Boolean, message: String) {
    // Once visible is false and the exit animation has finished, the badge is no longer drawn and
    // takes no space in the layout.
    AnimatedVisibility(
        visible = visible,
        enter = scaleIn(),
        exit = scaleOut(),
    ) {
        // Padding is applied after the background so the inset sits inside the rounded shape and
        // keeps the text away from its edges.
        Box(
            modifier = Modifier
                .background(playgroundAccent, RoundedCornerShape(28.dp))
                .padding(horizontal = 24.dp, vertical = 14.dp),
        ) {
            Text(
                text = message,
                color = playgroundInk,
                fontSize = 26.sp,
                fontWeight = FontWeight.Black,
            )
        }
    }
}
