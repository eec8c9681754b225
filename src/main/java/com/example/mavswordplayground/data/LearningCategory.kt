/*
 * Lists the eight learning categories, each pairing a display label with an emoji.
 */
package com.example.mavswordplayground.data

enum class LearningCategory(val label: String, val emoji: String) {
    Animals("Animals", "🐶"),
    Food("Food", "🍎"),
    Vehicles("Vehicles", "🚗"),
    Colors("Colors", "🎨"),
    Shapes("Shapes", "⭐"),
    Nature("Nature", "🌳"),
    Home("Home", "🏠"),
    Body("Body", "👋")
}
