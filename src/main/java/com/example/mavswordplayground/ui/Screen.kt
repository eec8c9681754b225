/*
 * Models each place the app can navigate to; only CategorySelect and Game carry data, holding the
 * chosen game and, for Game, its learning category.
 */
package com.example.mavswordplayground.ui

import com.example.mavswordplayground.data.LearningCategory

sealed interface Screen {
    data object Home : Screen

    data object GameSelect : Screen

    data class CategorySelect(
        val game: GameType
    ) : Screen

    data class Game(
        val category: LearningCategory,
        val game: GameType
    ) : Screen

    data object StickerBook : Screen

    data object GrownUpCorner : Screen

    data object DailyPlay : Screen
}
