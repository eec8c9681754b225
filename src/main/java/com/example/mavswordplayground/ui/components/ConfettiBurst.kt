/*
 * Shows a centred row of emoji that pulses in opacity for as long as visible is true, and draws
 * nothing when visible is false.
 */
package com.example.mavswordplayground.ui.components

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.sp

@Composable
fun ConfettiBurst(visible: Boolean, modifier: Modifier = Modifier) {
    // Returning before the remember-based transition means the animation only exists while the
    // burst is shown. Each time the burst appears again, the pulse starts over from its dimmest
    // value.
    if (!visible) return
    val transition = rememberInfiniteTransition(label = "confetti")
    // Opacity rises from 0.45 to 1 over 450 ms and then falls back, so one full pulse takes 900 ms
    // and the emoji never fade away completely.
    val alpha by transition.animateFloat(
        initialValue = 0.45f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(animation = tween(450), repeatMode = RepeatMode.Reverse),
        label = "confetti-alpha"
    )
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The fading applies only to the text, and the full-width box keeps the emoji row centred.
        Text("✨ 🎉 ⭐ 🎉 ✨", modifier = Modifier.alpha(alpha), fontSize = 30.sp)
    }
}
