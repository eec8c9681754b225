/*
 * Runs a round-based matching game: each round takes its answer from the item list by round index,
 * builds a shuffled set of choices for the difficulty, and shows them as a grid of cards under a
 * spoken and printed prompt. A tap records the pick, updates the session through recordCorrect or
 * recordWrong, reports the result to the caller, and may award a newly earned sticker. A correct
 * pick shows confetti, then an effect waits and advances the round, which clears the selection and
 * rebuilds the choices. The round, selection, session and pending reward are all remembered state.
 */
package com.example.mavswordplayground.ui.games.findthing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.mavswordplayground.data.LearningCategory
import com.example.mavswordplayground.data.LearningItem
import com.example.mavswordplayground.data.LearningSessionState
import com.example.mavswordplayground.data.Sticker
import com.example.mavswordplayground.data.Stickers
import com.example.mavswordplayground.progress.LearningDifficultyMode
import com.example.mavswordplayground.ui.playgroundBlue
import com.example.mavswordplayground.ui.playgroundGreen
import com.example.mavswordplayground.ui.playgroundInk
import com.example.mavswordplayground.ui.playgroundRed
import com.example.mavswordplayground.ui.components.BigLearningCard
import com.example.mavswordplayground.ui.components.ConfettiBurst
import com.example.mavswordplayground.ui.components.LearningGameScaffold
import com.example.mavswordplayground.ui.components.RewardPopup
import com.example.mavswordplayground.ui.components.StickerRewardDialog
import com.example.mavswordplayground.ui.games.buildChoicesForDifficulty
import com.example.mavswordplayground.ui.games.findPromptForDifficulty
import com.example.mavswordplayground.ui.testing.TestTags

import kotlinx.coroutines.delay

@Composable
fun FindTheThingScreen(
    items: List<LearningItem>,
    category: LearningCategory,
    onBack: () -> Unit,
    speak: (String) -> Unit,
    onAwardSticker: (Sticker) -> Unit,
    autoSpeak: Boolean = true,
    difficultyMode: LearningDifficultyMode = LearningDifficultyMode.Easy,
    onSeen: (LearningItem) -> Unit = {},
    onCorrect: (LearningItem, Int) -> Unit = { _, _ -> },
    onWrong: (LearningItem) -> Unit = {}
) {
    // The round counter only ever goes up, and nothing here resets it.
    var round by remember { mutableIntStateOf(0) }
    // Cycles through the items by round, so with 5 items round 7 gives items[2]; items must not be
    // empty, since the modulo needs a non-zero size.
    val answer = items[round % items.size]
    // Keyed on round and difficulty so the shuffled order stays fixed across recompositions within
    // a round; a difficulty change rebuilds and reshuffles mid-round.
    val choices = remember(round, difficultyMode) { buildChoicesForDifficulty(answer, items, difficultyMode).shuffled() }
    // Keyed on round, so advancing the round drops the previous pick back to null.
    var selected by remember(round) { mutableStateOf<LearningItem?>(null) }
    // Recomputed on every recomposition; it is false while nothing is picked or the pick is wrong.
    val correct = selected == answer
    // Not keyed, so the streak and earned stickers carry across rounds.
    var session by remember { mutableStateOf(LearningSessionState()) }
    // Holds a sticker for the dialog until the player dismisses it.
    var reward by remember { mutableStateOf<Sticker?>(null) }

    // Runs once per round: it reports the answer as seen and speaks the prompt when auto-speak is
    // on.
    LaunchedEffect(round) {
        onSeen(answer)
        if (autoSpeak) speak(findPromptForDifficulty(answer, difficultyMode))
    }
    // After a correct pick, wait briefly and move on to the next round.
    LaunchedEffect(selected) {
        // A wrong pick restarts this effect but does nothing; a correct one waits 900 ms, and the
        // round bump resets the selection through its remember key.
        if (correct) { delay(900); round++ }
    }

    LearningGameScaffold(
        title = "🔎 Find the Thing",
        category = category,
        session = session,
        onBack = onBack
    ) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // Portrait or square space gets 2 columns and landscape gets 4, so 6 choices in
            // portrait make 3 rows of 2.
            val columns = if (maxWidth <= maxHeight) 2 else 4
            Box(contentAlignment = Alignment.TopCenter, modifier = Modifier.fillMaxSize()) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        findPromptForDifficulty(answer, difficultyMode),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Black,
                        textAlign = TextAlign.Center,
                        color = playgroundInk,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Each row takes an equal share of the height; a short last row keeps weight-1
                    // cards, so they match full-row card width.
                    choices.chunked(columns).forEach { choiceRow ->
                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            choiceRow.forEach { item ->
                                BigLearningCard(
                                    item = item,
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxSize()
                                        .testTag(TestTags.GAME_INTERACTION_TARGET),
                                    showWord = selected == item,
                                    borderColor = when {
                                        // Only the picked card changes colour, green when it is
                                        // the answer and red otherwise; it is also the only card
                                        // that shows its word.
                                        selected == item && item == answer -> playgroundGreen
                                        selected == item && item != answer -> playgroundRed
                                        else -> playgroundBlue
                                    },
                                    onClick = {
                                        // The round is already won and moves on after the delay.
                                        if (correct) return@BigLearningCard
                                        selected = item
                                        val isCorrect = item == answer
                                        val next = if (isCorrect) {
                                            // Requests the sticker for the streak this answer will
                                            // reach, and the reward is kept only if it is absent
                                            // from the old session's list, which is why session is
                                            // replaced afterwards; "Three in a row!" is spoken
                                            // only when the streak lands exactly on 3.
                                            session.recordCorrect(Stickers.forStreak(session.streak + 1))
                                        } else {
                                            session.recordWrong()
                                        }
                                        if (isCorrect) onCorrect(answer, next.streak) else onWrong(answer)
                                        reward = next.earnedStickers.lastOrNull()?.takeIf { sticker -> sticker !in session.earnedStickers }
                                        reward?.let(onAwardSticker)
                                        session = next
                                        speak(if (isCorrect) "You found it!" else "Almost. Try again.")
                                        if (next.streak == 3) speak("Three in a row!")
                                    }
                                )
                            }
                        }
                    }
                }
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // Confetti shows only for a correct pick, while the popup below shows after
                    // any pick, with the message chosen by correctness.
                    ConfettiBurst(visible = correct)
                    RewardPopup(
                        visible = selected != null,
                        message = if (correct) "Great finding!" else "Almost. Try again."
                    )
                }
                // The dialog is shown while a reward is pending, and dismissing it clears the
                // reward.
                StickerRewardDialog(sticker = reward, onDismiss = { reward = null })
            }
        }
    }
}
