package com.example.mavswordplayground.ui

import androidx.compose.ui.graphics.Color

/**
 * Every color here is fully opaque ARGB.
 */
val PlaygroundBlue = Color(0xFF64B5F6)

val PlaygroundBackground = Color(0xFFE3F2FD)

val PlaygroundAccent = Color(0xFFFFB74D)

val PlaygroundGreen = Color(0xFF66BB6A)

val PlaygroundRed = Color(0xFFEF9A9A)

val PlaygroundInk = Color(0xFF1F2A33)

val PlaygroundCard = Color(0xFFFFFDF8)
