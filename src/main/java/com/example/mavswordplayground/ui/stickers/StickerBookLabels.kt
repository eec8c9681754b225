/*
 * Holds a shared composable lambda for row-scoped button content that shows the text OK in the
 * heaviest font weight.
 */
package com.example.mavswordplayground.ui.stickers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal val okButtonLabel: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = "OK",
            fontWeight = FontWeight.Black,
        )
    }
