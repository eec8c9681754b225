/*
 * Shared Compose colors for the playground UI, written as opaque ARGB values; the reset dialog
 * text uses the ink and red shades.
 */
package com.example.mavswordplayground.ui

import androidx.compose.ui.graphics.Color

val playgroundBlue = Color(0xFF64B5F6)

val playgroundBackground = Color(0xFFE3F2FD)

val playgroundAccent = Color(0xFFFFB74D)

val playgroundGreen = Color(0xFF66BB6A)

val playgroundRed = Color(0xFFEF9A9A)

val playgroundInk = Color(0xFF1F2A33)

val playgroundCard = Color(0xFFFFFDF8)
