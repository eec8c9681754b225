/*
 * A picture-matching game deals up to six learning items as picture cards and lays the same items
 * out again, in a separately shuffled order, as word buttons. The player taps a picture and then a
 * word, and a pair counts as a match when the two item ids are equal. The round counter keys the
 * dealt set, the matched ids, the selection and the last result, so bumping it deals a fresh set
 * and clears those, while the session and any pending reward persist. PictureColumn reports
 * picture taps upward, and WordColumn judges each word tap and reports the outcome through
 * onResult, which updates the session, calls the progress callbacks and records matches.
 */
package com.example.mavswordplayground.ui.games.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.example.mavswordplayground.data.LearningCategory
import com.example.mavswordplayground.data.LearningItem
import com.example.mavswordplayground.data.LearningSessionState
import com.example.mavswordplayground.data.Sticker
import com.example.mavswordplayground.data.Stickers
import com.example.mavswordplayground.progress.LearningDifficultyMode
import com.example.mavswordplayground.ui.playgroundAccent
import com.example.mavswordplayground.ui.playgroundBlue
import com.example.mavswordplayground.ui.playgroundGreen
import com.example.mavswordplayground.ui.playgroundRed
import com.example.mavswordplayground.ui.components.BigLearningCard
import com.example.mavswordplayground.ui.components.ChoiceButton
import com.example.mavswordplayground.ui.components.ConfettiBurst
import com.example.mavswordplayground.ui.components.LearningGameScaffold
import com.example.mavswordplayground.ui.components.RewardPopup
import com.example.mavswordplayground.ui.components.StickerRewardDialog
import com.example.mavswordplayground.ui.games.choiceLabelForDifficulty
import com.example.mavswordplayground.ui.testing.TestTags

@Composable
fun PictureMatchScreen(
    items: List<LearningItem>,
    category: LearningCategory,
    onBack: () -> Unit,
    speak: (String) -> Unit,
    onAwardSticker: (Sticker) -> Unit,
    difficultyMode: LearningDifficultyMode = LearningDifficultyMode.Easy,
    onSeen: (LearningItem) -> Unit = {},
    onCorrect: (LearningItem, Int) -> Unit = { _, _ -> },
    onWrong: (LearningItem) -> Unit = {}
) {
    // Each remember(round) below recomputes when this counter rises, so incrementing it is the
    // single way a new set is dealt.
    var round by remember { mutableStateOf(0) }
    // With fewer than six items all of them are used; with none, chosen is empty and complete is
    // true at once because 0 == 0.
    val chosen = remember(round) { items.shuffled().take(6) }
    // The words come from a second, independent shuffle of the same items, so their order may
    // differ from the pictures but can coincide.
    val wordOrder = remember(round) { chosen.shuffled() }
    // Holds matched item ids; being a state list, appending to it recomposes the title count and
    // card colours.
    val matched = remember(round) { mutableStateListOf<String>() }
    var selectedPicture by remember(round) { mutableStateOf<LearningItem?>(null) }
    var result by remember(round) { mutableStateOf<Boolean?>(null) }
    // Derived on every recomposition, for example six chosen and six matched gives true.
    val complete = matched.size == chosen.size
    // Not keyed by round, so the streak and earned stickers carry over Next Set and are reset only
    // by Restart.
    var session by remember { mutableStateOf(LearningSessionState()) }
    var reward by remember { mutableStateOf<Sticker?>(null) }
    LearningGameScaffold("🧩 Picture Match ${matched.size}/${chosen.size}", category, session, onBack) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // Wider than tall selects the side-by-side layout, for example 900 by 400 dp.
            val landscape = maxWidth > maxHeight
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                if (landscape) {
                    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.Top) {
                        // In landscape the picture cards never show their word, three to a row.
                        PictureColumn(chosen, matched, selectedPicture, showWords = false, columns = 3, modifier = Modifier.weight(1f)) {
                            // Choosing a picture clears the previous result so the feedback popup
                            // hides until the next word tap.
                            selectedPicture = it
                            result = null
                            onSeen(it)
                            speak(it.word)
                        }
                        WordColumn(wordOrder, matched, selectedPicture, difficultyMode, Modifier.weight(1f), speak) { ok ->
                            result = ok
                            // A correct answer asks Stickers for the sticker tied to the streak
                            // this answer reaches, that is the current streak plus one.
                            val next = if (ok) session.recordCorrect(Stickers.forStreak(session.streak + 1)) else session.recordWrong()
                            selectedPicture?.let { item -> if (ok) onCorrect(item, next.streak) else onWrong(item) }
                            // This runs before session is replaced, so a sticker counts as new
                            // only if the old session lacked it, and each sticker is announced
                            // once.
                            reward = next.earnedStickers.lastOrNull()?.takeIf { it !in session.earnedStickers }
                            reward?.let(onAwardSticker)
                            session = next
                            // The picture stays selected after a match, and its card then takes no
                            // clicks.
                            if (ok && selectedPicture != null) matched += selectedPicture!!.id
                            // matched.size is read after the append above, so the final correct
                            // match triggers the announcement.
                            if (ok && matched.size == chosen.size) speak("All matched")
                        }
                    }
                } else {
                    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
                        // Pictures show words only in Easy mode. The fixed height gives the
                        // weighted rows a bounded height inside the scrolling column.
                        PictureColumn(chosen, matched, selectedPicture, showWords = difficultyMode == LearningDifficultyMode.Easy, columns = 2, modifier = Modifier.height(560.dp)) {
                            selectedPicture = it
                            result = null
                            onSeen(it)
                            speak(it.word)
                        }
                        // This handler repeats the landscape one, so a change to either must be
                        // made in both.
                        WordColumn(wordOrder, matched, selectedPicture, difficultyMode, Modifier, speak) { ok ->
                            result = ok
                            val next = if (ok) session.recordCorrect(Stickers.forStreak(session.streak + 1)) else session.recordWrong()
                            selectedPicture?.let { item -> if (ok) onCorrect(item, next.streak) else onWrong(item) }
                            reward = next.earnedStickers.lastOrNull()?.takeIf { it !in session.earnedStickers }
                            reward?.let(onAwardSticker)
                            session = next
                            if (ok && selectedPicture != null) matched += selectedPicture!!.id
                            if (ok && matched.size == chosen.size) speak("All matched")
                        }
                    }
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    ConfettiBurst(complete)
                    // Completion takes priority over the last result when choosing the message.
                    RewardPopup(result != null || complete, if (complete) "All matched!" else if (result == true) "Match!" else "Almost. Try again.")
                    if (complete) {
                        // Next Set deals new items but keeps the session.
                        ChoiceButton("Next Set →", color = playgroundAccent) { round += 1 }
                        ChoiceButton("Restart") {
                            round += 1
                            session = LearningSessionState()
                        }
                    }
                }
                // The dialog appears while reward is non-null, and dismissing it clears reward.
                StickerRewardDialog(reward) { reward = null }
            }
        }
    }
}

/**
 * Lays the items out as a grid of equally weighted rows, marks matched cards green and stops them
 * taking clicks, and highlights the selected card.
 */
@Composable
private fun PictureColumn(
    items: List<LearningItem>,
    matched: List<String>,
    selected: LearningItem?,
    showWords: Boolean,
    columns: Int,
    modifier: Modifier,
    onSelect: (LearningItem) -> Unit
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        // Splits the items into rows, for example five items with two columns gives rows of 2, 2
        // and 1.
        items.chunked(columns).forEach { rowItems ->
            Row(Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Matched cards get a null onClick and a green border, the selected card an accent
                // border, and all others blue.
                rowItems.forEach { item ->
                    BigLearningCard(item, Modifier.weight(1f).fillMaxSize().testTag(TestTags.GAME_INTERACTION_TARGET), showWord = showWords, selected = selected == item, borderColor = if (item.id in matched) playgroundGreen else if (selected == item) playgroundAccent else playgroundBlue, onClick = if (item.id in matched) null else ({ onSelect(item) }))
                }
                // Fills a short last row with empty weighted cells so its cards keep the same
                // width as full rows, for example one filler for a row of one in two columns.
                repeat(columns - rowItems.size) { Column(Modifier.weight(1f), horizontalAlignment = Alignment.Start) {} }
            }
        }
    }
}

@Composable
private fun WordColumn(
    words: List<LearningItem>,
    matched: List<String>,
    selectedPicture: LearningItem?,
    difficultyMode: LearningDifficultyMode,
    modifier: Modifier,
    speak: (String) -> Unit,
    onResult: (Boolean) -> Unit
) {
    // Cleared when a new set is dealt or another picture is selected.
    var wrongWord by remember(words, selectedPicture) { mutableStateOf<String?>(null) }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        // Every word gets a button, and matched words stay visible but disabled.
        words.forEach { item ->
            ChoiceButton(
                item.choiceLabelForDifficulty(difficultyMode),
                color = if (item.id in matched) playgroundGreen else if (item.id == wrongWord) playgroundRed else playgroundBlue,
                enabled = item.id !in matched
            ) {
                // With no picture selected the null id never equals the item id, so the tap counts
                // as wrong.
                val ok = selectedPicture?.id == item.id
                // Marks this word red until the word list or the selected picture changes.
                if (!ok) wrongWord = item.id
                speak(if (ok) "Match, ${item.word}" else "Almost. Try again.")
                // The verdict is spoken before the screen is told, and the screen then updates the
                // session and the matched list.
                onResult(ok)
            }
        }
    }
}
