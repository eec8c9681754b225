package com.example.mavswordplayground.data

/** A collectible cute sticker earned at streak milestones. */
data class Sticker(val id: String, val emoji: String, val label: String)
