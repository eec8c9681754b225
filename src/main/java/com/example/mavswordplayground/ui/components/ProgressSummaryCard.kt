/*
 * Renders three stateless Compose cards for a progress screen. Each one draws only the values
 * passed in, on a rounded background in the shared playground card color, with ink-colored text.
 * ProgressSummaryCard shows one headline value, CategoryProgressRow shows a seen/total count with
 * a bar, and GameProgressCard shows play, correct and wrong counts on one line. No state is held
 * or shared, so callers recompose them with fresh numbers.
 */
package com.example.mavswordplayground.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.mavswordplayground.ui.playgroundBlue
import com.example.mavswordplayground.ui.playgroundCard
import com.example.mavswordplayground.ui.playgroundInk

/**
 * Takes a modifier, unlike the other two cards, so the caller decides its width and placement; it
 * does not fill the width itself.
 */
@Composable
fun ProgressSummaryCard(
    title: String,
    value: String,
    emoji: String,
    modifier: Modifier = Modifier,
) {
    // Long values get a smaller font so they fit the card
    val compactValue = value.length > 12

    Column(
        modifier = modifier
            .background(playgroundCard, RoundedCornerShape(22.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "$emoji $title",
            color = playgroundInk,
            fontSize = 18.sp,
            fontWeight = FontWeight.Black
        )

        // With the 12-character cutoff, a 12-character value stays at 28.sp while a 13-character
        // one drops to 18.sp, the same size as the title line.
        Text(
            text = value,
            color = playgroundInk,
            fontSize = if (compactValue) 18.sp else 28.sp,
            fontWeight = FontWeight.Black
        )
    }
}

@Composable
fun CategoryProgressRow(
    label: String,
    emoji: String,
    seen: Int,
    total: Int,
) {
    // Fills the full width so that stacked rows line up with one another.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(playgroundCard, RoundedCornerShape(18.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the count to the right edge, opposite the label.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "$emoji $label",
                color = playgroundInk,
                fontSize = 20.sp,
                fontWeight = FontWeight.Black
            )
            Text(
                text = "$seen/$total",
                color = playgroundInk,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // The ratio is computed in floats, so seen 3 of total 4 gives 0.75. A zero total returns
        // 0f instead of dividing by zero, which with floats would give NaN or infinity.
        LinearProgressIndicator(
            progress = {
                if (total == 0) 0f else seen.toFloat() / total.toFloat()
            },
            modifier = Modifier.fillMaxWidth(),
            color = playgroundBlue
        )
    }
}

@Composable
fun GameProgressCard(
    title: String,
    emoji: String,
    plays: Int,
    correct: Int,
    wrong: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(playgroundCard, RoundedCornerShape(18.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "$emoji $title",
            color = playgroundInk,
            fontSize = 20.sp,
            fontWeight = FontWeight.Black
        )

        // Counts are shown exactly as passed, and nothing here checks that correct plus wrong
        // equals plays.
        Text(
            text = "Plays $plays • Yes $correct • Try again $wrong",
            color = playgroundInk,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
