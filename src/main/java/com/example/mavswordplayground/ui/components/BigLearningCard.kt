/*
 * Draws one learning item as a rounded, bordered card: its emoji fills the free height, and the
 * word and fact lines appear below it only when their flags are set. Selection drives a spring
 * scale animation, and taps are wired up only when a click handler is passed.
 */
package com.example.mavswordplayground.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.mavswordplayground.data.LearningItem
import com.example.mavswordplayground.ui.playgroundAccent
import com.example.mavswordplayground.ui.playgroundCard
import com.example.mavswordplayground.ui.playgroundInk

/**
 * The card sets no size of its own, so its width and height come entirely from the caller's
 * modifier.
 */
@Composable
fun BigLearningCard(
    item: LearningItem,
    modifier: Modifier = Modifier,
    showWord: Boolean = true,
    selected: Boolean = false,
    borderColor: Color = playgroundAccent,
    showFacts: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // Slightly enlarge the card with a springy bounce while it is selected
    val popScale by animateFloatAsState(
        targetValue = if (selected) 1.04f else 1f,
        animationSpec = spring(dampingRatio = 0.45f),
        label = "card-pop",
    )

    // Scale comes first in the chain, so the background, border and content all grow together. The
    // click modifier sits before the padding, so the padded edge is tappable too. A null handler
    // adds no click behaviour at all.
    Column(
        modifier = modifier
            .scale(popScale)
            .background(playgroundCard, RoundedCornerShape(28.dp))
            .border(
                BorderStroke(5.dp, borderColor),
                RoundedCornerShape(28.dp),
            )
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(14.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives the emoji all the height that the word and fact lines leave unused, so
        // showing more facts takes room from the emoji area.
        Text(
            text = item.emoji,
            modifier = Modifier.fillMaxSize().weight(1f),
            fontSize = 76.sp,
            textAlign = TextAlign.Center,
        )
        if (showWord) {
            Text(
                text = item.word,
                color = playgroundInk,
                fontSize = 34.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
            )
        }
        // Each fact gets its own centred line, and an empty list adds nothing.
        if (showFacts) {
            item.facts.forEach { fact ->
                Text(text = fact, color = playgroundInk, fontSize = 20.sp, textAlign = TextAlign.Center)
            }
        }
    }
}
