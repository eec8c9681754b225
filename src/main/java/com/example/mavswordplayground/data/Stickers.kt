package com.example.mavswordplayground.data

/**
 * Stickers the learner earns by reaching streak milestones. Which sticker is
 * earned is a pure function of the streak.
 */
object Stickers {
    val all: List<Sticker> = listOf(
        Sticker("star", "⭐", "Star"),
        Sticker("rainbow", "🌈", "Rainbow"),
        Sticker("rocket", "🚀", "Rocket"),
        Sticker("dino", "🦖", "Dino"),
        Sticker("monkey", "🐵", "Monkey"),
        Sticker("trophy", "🏆", "Trophy"),
        Sticker("balloon", "🎈", "Balloon"),
        Sticker("gem", "💎", "Gem"),
    )

    /** A sticker every 5th streak, or null before the first milestone. */
    fun forStreak(streak: Int): Sticker? {
        // Zero, negative streaks and non-multiples of 5 earn nothing.
        if (streak <= 0 || streak % 5 != 0) return null
        // Streak 5 gives index 0, 40 gives 7, and 45 wraps back to 0.
        return all[(streak / 5 - 1) % all.size]
    }
}
