/*
 * Holds the string test tags that Compose screens attach to their nodes and that tests look up, so
 * both sides read one shared set of names. Being const val, each is a compile-time constant. The
 * values are grouped by screen area.
 */
package com.example.mavswordplayground.ui.testing

/**
 * Shared Compose test tags for UI and instrumentation flows.
 */
object TestTags {
    /**
     * All values here differ, so a tag lookup that expects one node does not match nodes from two
     * screens.
     */
    const val HOME_SCREEN = "home_screen"
    const val CATEGORY_SCREEN = "category_screen"
    /**
     * Unlike the others it ends in an underscore, so text appended to it yields distinct tags
     * sharing this start.
     */
    const val CATEGORY_BUTTON_PREFIX = "category_button_"
    const val GAME_SELECT_SCREEN = "game_select_screen"
    const val GAME_SCREEN = "game_screen"

    const val FIND_THING_BUTTON = "find_thing_button"
    const val PICK_WORD_BUTTON = "pick_word_button"
    const val FLASHCARDS_BUTTON = "flashcards_button"
    const val SOUND_BOARD_BUTTON = "sound_board_button"
    const val PICTURE_MATCH_BUTTON = "picture_match_button"
    const val GAME_INTERACTION_TARGET = "game_interaction_target"

    // Daily-play session.
    const val PLAY_BUTTON = "play_button"
    const val DAILY_PLAY_SCREEN = "daily_play_screen"
    const val DAILY_PLAY_NEXT_BUTTON = "daily_play_next_button"
    const val DAILY_PLAY_DONE_SCREEN = "daily_play_done_screen"

    // Sticker screens.
    const val STICKER_BOOK_BUTTON = "sticker_book_button"
    const val STICKER_GRID = "sticker_grid"
    const val STICKER_BOOK_SCREEN = "sticker_book_screen"

    // Grown-up area.
    const val GROWN_UP_BUTTON = "grown_up_button"
    const val GROWN_UP_SCREEN = "grown_up_screen"
    const val RESET_PROGRESS_BUTTON = "reset_progress_button"
    /**
     * The confirm dialog has its own tag, apart from the reset button that opens it.
     */
    const val RESET_CONFIRM_DIALOG = "reset_confirm_dialog"
    const val RESET_CANCEL_BUTTON = "reset_cancel_button"

    // Sentence game.
    const val SENTENCE_CHOICE_BUTTON = "sentence_choice_button"
}
