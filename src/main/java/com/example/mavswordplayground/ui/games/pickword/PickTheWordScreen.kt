/*
 * Runs a word-picking quiz one round at a time. A round counter picks the answer from the items in
 * turn, and each round's choices are built for the difficulty and shuffled. A tap in ChoiceGrid
 * reports right or wrong through applyResult, which updates the session, calls the callbacks and
 * surfaces any newly earned sticker. A correct result sets off an effect that advances the round
 * after a pause. State keyed on the round resets itself when the round advances. The card and
 * choices sit side by side when the space is wider than tall, and are stacked otherwise.
 */
package com.example.mavswordplayground.ui.games.pickword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.unit.dp

import com.example.mavswordplayground.data.LearningCategory
import com.example.mavswordplayground.data.LearningItem
import com.example.mavswordplayground.data.LearningSessionState
import com.example.mavswordplayground.data.Sticker
import com.example.mavswordplayground.data.Stickers
import com.example.mavswordplayground.progress.LearningDifficultyMode
import com.example.mavswordplayground.ui.playgroundBlue
import com.example.mavswordplayground.ui.playgroundGreen
import com.example.mavswordplayground.ui.playgroundRed
import com.example.mavswordplayground.ui.components.BigLearningCard
import com.example.mavswordplayground.ui.components.ChoiceButton
import com.example.mavswordplayground.ui.components.ConfettiBurst
import com.example.mavswordplayground.ui.components.LearningGameScaffold
import com.example.mavswordplayground.ui.components.RewardPopup
import com.example.mavswordplayground.ui.components.StickerRewardDialog
import com.example.mavswordplayground.ui.games.buildChoicesForDifficulty
import com.example.mavswordplayground.ui.games.choiceLabelForDifficulty
import com.example.mavswordplayground.ui.games.shouldShowWordOnCard
import com.example.mavswordplayground.ui.testing.TestTags

import kotlinx.coroutines.delay

@Composable
fun PickTheWordScreen(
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
    // Remembered without a key, so the counter survives recomposition and only grows; it is never
    // wrapped back to zero.
    var round by remember { mutableIntStateOf(0) }
    // The modulo cycles through the items, so items must be non-empty. With 4 items, round 5 picks
    // index 1.
    val answer = items[round % items.size]
    // Rebuilt only when the round or difficulty changes, so the shuffled order stays fixed while
    // the player retries within a round.
    val choices = remember(round, difficultyMode) { buildChoicesForDifficulty(answer, items, difficultyMode).shuffled() }
    // Null means no tap yet this round. Keying on round clears it as soon as the round advances.
    var result by remember(round) { mutableStateOf<Boolean?>(null) }
    // Unlike result, the session is kept across rounds, so streaks and earned stickers build up
    // over the whole screen.
    var session by remember { mutableStateOf(LearningSessionState()) }
    var reward by remember { mutableStateOf<Sticker?>(null) }

    // Runs once for each new round value, including the first (round 0).
    LaunchedEffect(round) {
        onSeen(answer)
        if (autoSpeak) speak("What is this?")
    }
    // After a correct answer, wait briefly and move on to the next round.
    LaunchedEffect(result) {
        // A wrong result (false) never advances, so the player stays on the same answer and can
        // try again.
        if (result == true) {
            delay(900)
            // Bumping round recomputes the answer, draws new choices and resets result to null,
            // which re-enables the buttons.
            round += 1
        }
    }

    LearningGameScaffold(
        title = "👂 Pick the Word",
        category = category,
        session = session,
        onBack = onBack
    ) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // A square space counts as portrait, because the widths must strictly exceed the
            // heights.
            val isLandscape = maxWidth > maxHeight
            fun applyResult(correct: Boolean) {
                result = correct
                val next = if (correct) session.recordCorrect(Stickers.forStreak(session.streak + 1)) else session.recordWrong()
                if (correct) onCorrect(answer, next.streak) else onWrong(answer)
                // Reward is set only when the last sticker is new compared with the old session. A
                // wrong answer, or no new sticker, sets reward to null.
                reward = next.earnedStickers.lastOrNull()?.takeIf { it !in session.earnedStickers }
                reward?.let(onAwardSticker)
                // Assigned last, after the old session has been used for the comparison above.
                session = next
                // The check is for exactly 3, so this plays once on reaching three and not on
                // longer streaks.
                if (next.streak == 3) speak("Three in a row!")
            }

            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                if (isLandscape) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        BigLearningCard(
                            item = answer,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize(),
                            showWord = shouldShowWordOnCard(
                                difficultyMode,
                                difficultyMode == LearningDifficultyMode.Easy
                            )
                        )
                        // In landscape the card and the grid each take weight 1f, so they split
                        // the width evenly.
                        ChoiceGrid(
                            choices = choices,
                            answer = answer,
                            result = result,
                            difficultyMode = difficultyMode,
                            modifier = Modifier.weight(1f),
                            speak = speak,
                            onResult = ::applyResult
                        )
                    }
                } else {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        BigLearningCard(
                            item = answer,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize(),
                            showWord = shouldShowWordOnCard(
                                difficultyMode,
                                difficultyMode == LearningDifficultyMode.Easy
                            )
                        )
                        // In portrait the grid takes only the height it needs, and the weighted
                        // card above fills the rest.
                        ChoiceGrid(
                            choices = choices,
                            answer = answer,
                            result = result,
                            difficultyMode = difficultyMode,
                            modifier = Modifier,
                            speak = speak,
                            onResult = ::applyResult
                        )
                    }
                }

                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Confetti shows only for a correct answer, while the popup shows for either
                    // result, with its message chosen by that result.
                    ConfettiBurst(visible = result == true)
                    RewardPopup(visible = result != null, message = if (result == true) "You got it!" else "Almost. Try again.")
                }
                // Dismissing the dialog clears reward, and it is not set again until a later
                // answer earns a new sticker.
                StickerRewardDialog(reward) { reward = null }
            }
        }
    }
}

// Lays out the choices two per row.
@Composable
private fun ChoiceGrid(
    choices: List<LearningItem>,
    answer: LearningItem,
    result: Boolean?,
    difficultyMode: LearningDifficultyMode,
    modifier: Modifier,
    speak: (String) -> Unit,
    onResult: (Boolean) -> Unit
) {
    // Keyed on the choices, which are drawn anew each round, so a new round starts with no wrong
    // pick.
    var wrongPick by remember(choices) { mutableStateOf<LearningItem?>(null) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Five choices, for example, give rows of 2, 2 and 1.
        choices.chunked(2).forEach { rowChoices ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                rowChoices.forEach { item ->
                    val label = item.choiceLabelForDifficulty(difficultyMode)
                    // Buttons are disabled only after a correct answer, until the next round.
                    // After a wrong tap they stay enabled so the player can retry.
                    ChoiceButton(
                        text = label,
                        modifier = Modifier
                            .weight(1f)
                            .testTag(TestTags.GAME_INTERACTION_TARGET),
                        color = when {
                            // The answer turns green only once it has been picked correctly.
                            result == true && item == answer -> playgroundGreen
                            // After a wrong pick only the tapped button turns red, so the answer
                            // is not revealed.
                            result == false && item == wrongPick -> playgroundRed
                            else -> playgroundBlue
                        },
                        enabled = result != true
                    ) {
                        // Choices are compared with the answer by equality, so a choice equal to
                        // the answer counts as correct.
                        val correct = item == answer
                        // Set before onResult, so the red highlight and the false result appear
                        // together on the next recomposition.
                        if (!correct) wrongPick = item
                        speak(if (correct) "Yes, ${answer.word}" else "Almost. Try again.")
                        // Every tap goes through applyResult, so each wrong tap is recorded
                        // separately against the session.
                        onResult(correct)
                    }
                }
            }
        }
    }
}
