/*
 * Holds the fixed text for the reset-progress confirmation: bold button labels typed as RowScope
 * lambdas so they can be passed as button content, plus the dialog title and body.
 */
package com.example.mavswordplayground.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Uses playgroundRed so Reset stands apart from Cancel, which keeps the default text color.
 */
internal val resetButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Reset",
        fontWeight = FontWeight.Black,
        color = playgroundRed,
    )
}

internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Cancel",
        fontWeight = FontWeight.Black,
    )
}

internal val resetDialogTitle: @Composable () -> Unit = {
    Text(
        text = "Reset progress?",
        fontWeight = FontWeight.Black,
        color = playgroundInk,
    )
}

internal val resetDialogText: @Composable () -> Unit = {
    Text(
        text = "This clears stickers and learning progress on this device.",
        color = playgroundInk,
    )
}
