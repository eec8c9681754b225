/*
 * Lists the mini-games, each pairing a display title with an emoji; Screen states carry a GameType
 * to say which game is being chosen or played.
 */
package com.example.mavswordplayground.ui

enum class GameType(
    val title: String,
    val emoji: String
) {
    Flashcards(
        title = "Flashcards",
        emoji = "🃏"
    ),
    SoundBoard(
        title = "Sound Board",
        emoji = "🔊"
    ),
    PickWord(
        title = "Pick the Word",
        emoji = "👂"
    ),
    FindThing(
        title = "Find the Thing",
        emoji = "🔎"
    ),
    PictureMatch(
        title = "Picture Match",
        emoji = "🧩"
    ),
    SentenceChoice(
        title = "Sentences",
        emoji = "💬"
    )
}
