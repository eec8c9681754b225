/*
 * Hosts the whole app in one composable that owns the persistent stores, the speech output and the
 * current screen, and moves between screens by replacing a Screen value held in Compose state. The
 * stores are remembered once and read into state (earned sticker ids, settings), then re-read or
 * reassigned after every write so screens always receive the stored values. Screens only get
 * callbacks: navigation callbacks assign a new Screen, and progress callbacks forward to the
 * stores. Game screens record progress under the chosen category and game name, while daily play
 * records under a fixed game id.
 */
package com.example.mavswordplayground.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.example.mavswordplayground.data.LearningItem
import com.example.mavswordplayground.data.Sticker
import com.example.mavswordplayground.data.StarterContent
import com.example.mavswordplayground.progress.LearningProgressStore
import com.example.mavswordplayground.progress.LearningSettingsStore
import com.example.mavswordplayground.progress.StickerProgressStore
import com.example.mavswordplayground.speech.SpeechManager
import com.example.mavswordplayground.ui.daily.DailyPlayScreen
import com.example.mavswordplayground.ui.games.findthing.FindTheThingScreen
import com.example.mavswordplayground.ui.games.flashcards.FlashcardScreen
import com.example.mavswordplayground.ui.games.match.PictureMatchScreen
import com.example.mavswordplayground.ui.games.pickword.PickTheWordScreen
import com.example.mavswordplayground.ui.games.sentence.SentenceChoiceScreen
import com.example.mavswordplayground.ui.games.soundboard.SoundBoardScreen
import com.example.mavswordplayground.ui.stickers.StickerBookScreen

/**
 * Passed as the game id for every progress record made from daily play, where per-category games
 * pass their game's name instead.
 */
const val DAILY_PLAY_GAME_ID = "DailyPlay"

@Composable
fun AppRoot(speechOverride: ((String) -> Unit)? = null) {
    val context = LocalContext.current
    // Null whenever an override is given, so the speak lambda and the dispose step below skip the
    // built-in manager in that case.
    val speech = if (speechOverride == null) remember { SpeechManager(context) } else null
    // Each store is remembered so one instance survives recomposition and every callback below
    // writes to the same object.
    val stickerStore = remember { StickerProgressStore(context) }
    val progressStore = remember { LearningProgressStore(context) }
    val settingsStore = remember { LearningSettingsStore(context) }
    // Holds a copy of the store's earned ids; after each award or reset it is re-read from the
    // store rather than edited in place.
    var earnedStickerIds by remember { mutableStateOf(stickerStore.getEarnedStickerIds()) }
    // Like the sticker ids, this is read from the store once at first composition and then kept in
    // step through onSettingsChange.
    var settings by remember { mutableStateOf(settingsStore.getSettings()) }
    // Navigation has no back stack: each screen's onBack names its target explicitly, so the app
    // starts on Home and returns there by assignment.
    var screen by remember { mutableStateOf<Screen>(Screen.Home) }

    // Speaks only while sound is on; a supplied override takes precedence over the built-in speech manager.
    val speak: (String) -> Unit = { text ->
        if (settings.soundOn) {
            // At most one branch runs, because speech is null exactly when the override is set;
            // the override wins when present.
            when {
                speechOverride != null -> speechOverride(text)
                speech != null -> speech.speak(text)
            }
        }
    }
    // Writes the award, then re-reads the whole earned set so the state matches the store; the
    // trailing Unit makes the lambda return Unit, matching the onAwardSticker parameters.
    val awardSticker = { sticker: Sticker ->
        stickerStore.awardSticker(sticker.id)
        earnedStickerIds = stickerStore.getEarnedStickerIds()
        Unit
    }

    // Keyed on Unit, so it is set up once; the manager is shut down only when AppRoot leaves
    // composition, not on screen changes.
    DisposableEffect(Unit) {
        onDispose { speech?.shutdown() }
    }

    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = playgroundBackground) {
            // Background is applied before the system bar padding, so the colour also fills behind
            // the status and navigation bars while content stays inside them.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(playgroundBackground)
                    .statusBarsPadding()
                    .navigationBarsPadding()
            ) {
                // Binding the screen to s lets the CategorySelect and Game branches smart-cast and
                // read s.game and s.category, which the delegated var itself does not allow.
                when (val s = screen) {
                    Screen.Home -> HomeScreen(
                        onDailyPlay = { screen = Screen.DailyPlay },
                        onStart = { screen = Screen.GameSelect },
                        onStickerBook = { screen = Screen.StickerBook },
                        onGrownUp = { screen = Screen.GrownUpCorner },
                        speak = speak
                    )
                    // Settings are saved before the state is updated, so the value shown always
                    // comes from a completed save; a reset clears progress and stickers but leaves
                    // settings as they are.
                    Screen.GrownUpCorner -> GrownUpCornerScreen(
                        progressStore = progressStore,
                        earnedStickerIds = earnedStickerIds,
                        settings = settings,
                        onSettingsChange = {
                            settingsStore.save(it)
                            settings = it
                        },
                        onResetProgress = {
                            progressStore.clearAllProgress()
                            stickerStore.clearAllProgress()
                            earnedStickerIds = stickerStore.getEarnedStickerIds()
                        },
                        onBack = { screen = Screen.Home }
                    )
                    // Uses every item rather than one category; each record uses the item's own
                    // category name together with the fixed daily play id.
                    Screen.DailyPlay -> DailyPlayScreen(
                        items = StarterContent.items,
                        earnedStickerIds = earnedStickerIds,
                        difficultyMode = settings.difficultyMode,
                        showWords = settings.showWords,
                        autoSpeak = settings.autoSpeak,
                        speak = speak,
                        onSeen = { item -> progressStore.recordSeen(item.id, item.category.name, DAILY_PLAY_GAME_ID) },
                        onCorrect = { item, streak -> progressStore.recordCorrect(item.id, item.category.name, DAILY_PLAY_GAME_ID, streak) },
                        onWrong = { item -> progressStore.recordWrong(item.id, item.category.name, DAILY_PLAY_GAME_ID) },
                        onAwardSticker = awardSticker,
                        onBack = { screen = Screen.Home }
                    )
                    // Back always leads to Home, including when the book was opened from game
                    // select.
                    Screen.StickerBook -> StickerBookScreen(
                        earnedStickerIds = earnedStickerIds,
                        onBack = { screen = Screen.Home }
                    )
                    // A chosen game is carried into CategorySelect, which carries it on into Game
                    // once a category is picked.
                    Screen.GameSelect -> GameSelectScreen(
                        onBack = { screen = Screen.Home },
                        onGame = { game -> screen = Screen.CategorySelect(game) },
                        onStickerBook = { screen = Screen.StickerBook },
                        speak = speak
                    )
                    is Screen.CategorySelect -> CategoryScreen(
                        game = s.game,
                        categories = StarterContent.categories,
                        onBack = { screen = Screen.GameSelect },
                        onCategory = { category -> screen = Screen.Game(category, s.game) },
                        speak = speak
                    )
                    is Screen.Game -> {
                        // Rebuilt on each recomposition of this branch from the category held in
                        // the screen value.
                        val gameItems = StarterContent.itemsFor(s.category)
                        // Goes back to the category list for the same game, so the player can pick
                        // another category without choosing the game again.
                        val backToCategory = { screen = Screen.CategorySelect(s.game) }
                        val categoryName = s.category.name
                        val gameId = s.game.name
                        // Each record uses the category's name and the game's name; for example,
                        // an item seen in Flashcards is recorded with gameId equal to s.game.name
                        // for that game.
                        val markSeen: (LearningItem) -> Unit = { item -> progressStore.recordSeen(item.id, categoryName, gameId) }
                        // The streak is counted by the game screen and passed through unchanged to
                        // the store.
                        val markCorrect: (LearningItem, Int) -> Unit = { item, streak -> progressStore.recordCorrect(item.id, categoryName, gameId, streak) }
                        val markWrong: (LearningItem) -> Unit = { item -> progressStore.recordWrong(item.id, categoryName, gameId) }
                        // Flashcards and SoundBoard receive only markSeen and showWords, with no
                        // sticker award or right/wrong callbacks; the other four also report
                        // correct and wrong answers and can award stickers, and all of these
                        // except PictureMatch receive autoSpeak.
                        when (s.game) {
                            GameType.Flashcards -> FlashcardScreen(
                                items = gameItems,
                                category = s.category,
                                onBack = backToCategory,
                                speak = speak,
                                showWords = settings.showWords,
                                difficultyMode = settings.difficultyMode,
                                onSeen = markSeen
                            )
                            GameType.SoundBoard -> SoundBoardScreen(
                                items = gameItems,
                                category = s.category,
                                onBack = backToCategory,
                                speak = speak,
                                showWords = settings.showWords,
                                difficultyMode = settings.difficultyMode,
                                onSeen = markSeen
                            )
                            GameType.PickWord -> PickTheWordScreen(
                                items = gameItems,
                                category = s.category,
                                onBack = backToCategory,
                                speak = speak,
                                onAwardSticker = awardSticker,
                                autoSpeak = settings.autoSpeak,
                                difficultyMode = settings.difficultyMode,
                                onSeen = markSeen,
                                onCorrect = markCorrect,
                                onWrong = markWrong
                            )
                            GameType.FindThing -> FindTheThingScreen(
                                items = gameItems,
                                category = s.category,
                                onBack = backToCategory,
                                speak = speak,
                                onAwardSticker = awardSticker,
                                autoSpeak = settings.autoSpeak,
                                difficultyMode = settings.difficultyMode,
                                onSeen = markSeen,
                                onCorrect = markCorrect,
                                onWrong = markWrong
                            )
                            GameType.PictureMatch -> PictureMatchScreen(
                                items = gameItems,
                                category = s.category,
                                onBack = backToCategory,
                                speak = speak,
                                onAwardSticker = awardSticker,
                                difficultyMode = settings.difficultyMode,
                                onSeen = markSeen,
                                onCorrect = markCorrect,
                                onWrong = markWrong
                            )
                            GameType.SentenceChoice -> SentenceChoiceScreen(
                                items = gameItems,
                                category = s.category,
                                onBack = backToCategory,
                                speak = speak,
                                onAwardSticker = awardSticker,
                                autoSpeak = settings.autoSpeak,
                                difficultyMode = settings.difficultyMode,
                                onSeen = markSeen,
                                onCorrect = markCorrect,
                                onWrong = markWrong
                            )
                        }
                    }
                }
            }
        }
    }
}
