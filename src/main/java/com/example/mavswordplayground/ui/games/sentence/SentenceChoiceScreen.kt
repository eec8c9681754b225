/*
 * Runs a fill-in-the-blank sentence game. Each round pairs a learning item with one of its
 * sentence prompts, shows the sentence and a shuffled set of word choices, and moves on 900 ms
 * after a correct tap. SentenceChoiceScreen holds all the state: the round index, the session, the
 * per-round result and the pending sticker. It passes the current round and result down to
 * SentencePromptCard and SentenceChoices, which report taps back through onAnswer. A wrong tap
 * leaves the round open for another try, and the layout is side by side or stacked depending on
 * whether the width exceeds the height.
 */
package com.example.mavswordplayground.ui.games.sentence

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.example.mavswordplayground.data.SentencePrompt
import com.example.mavswordplayground.data.Sticker
import com.example.mavswordplayground.data.Stickers
import com.example.mavswordplayground.progress.LearningDifficultyMode
import com.example.mavswordplayground.ui.playgroundAccent
import com.example.mavswordplayground.ui.playgroundBlue
import com.example.mavswordplayground.ui.playgroundCard
import com.example.mavswordplayground.ui.playgroundGreen
import com.example.mavswordplayground.ui.playgroundInk
import com.example.mavswordplayground.ui.playgroundRed
import com.example.mavswordplayground.ui.components.ChoiceButton
import com.example.mavswordplayground.ui.components.ConfettiBurst
import com.example.mavswordplayground.ui.components.LearningGameScaffold
import com.example.mavswordplayground.ui.components.RewardPopup
import com.example.mavswordplayground.ui.components.StickerRewardDialog
import com.example.mavswordplayground.ui.games.buildChoicesForDifficulty
import com.example.mavswordplayground.ui.games.choiceLabelForDifficulty
import com.example.mavswordplayground.ui.games.showSentenceHintForDifficulty
import com.example.mavswordplayground.ui.testing.TestTags

import kotlinx.coroutines.delay

@Composable
fun SentenceChoiceScreen(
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
    // Only ever increases; rounds are picked with a modulo, so the index never has to be reset
    // when the list runs out.
    var roundIndex by remember { mutableIntStateOf(0) }
    var session by remember { mutableStateOf(LearningSessionState()) }
    // Null means unanswered, true means correct and false means the last tap was wrong. Because it
    // is keyed on roundIndex, advancing the round recreates it as null.
    var result by remember(roundIndex) { mutableStateOf<Boolean?>(null) }
    // Not keyed on the round, so a sticker dialog stays up across the round change until
    // dismissed.
    var reward by remember { mutableStateOf<Sticker?>(null) }
    // Rebuilt only when items changes. Each item contributes one entry per prompt, so two items
    // with three and zero prompts give three rounds. The fallback applies only when no item has
    // any prompt at all.
    val rounds = remember(items) {
        items
            .flatMap { item -> item.prompts.map { prompt -> item to prompt } }
            // When no item has its own prompts, every item gets a generic fill-in sentence.
            .ifEmpty {
                items.map {
                    it to SentencePrompt(
                        id = "${it.id}_fallback",
                        sentenceWithBlank = "This is a ____.",
                        answerItemId = it.id,
                        helperEmoji = it.emoji
                    )
                }
            }
    }
    // Keyed on roundIndex and difficultyMode, so the choices are shuffled once per round and
    // recompositions do not reorder them. For example, roundIndex 5 with 3 rounds picks rounds[2].
    val round = remember(roundIndex, difficultyMode) {
        val (answer, prompt) = rounds[roundIndex % rounds.size]
        SentenceRound(
            prompt = prompt,
            answer = answer,
            choices = buildChoicesForDifficulty(answer, items, difficultyMode).shuffled()
        )
    }

    // Runs once per new round: it reports the answer item as seen and, if enabled, reads the
    // prompt aloud.
    LaunchedEffect(roundIndex) {
        onSeen(round.answer)
        if (autoSpeak) speak(round.prompt.spokenPrompt)
    }
    // A wrong result does nothing here. A correct one waits 900 ms and then advances. The reset of
    // result to null on the new round restarts this effect, which then does nothing.
    LaunchedEffect(result) {
        if (result == true) {
            delay(900)
            roundIndex++
        }
    }
    // Builds the next session from the current one before assigning it, so the reward check below
    // compares against the sticker list from before this answer.
    fun onAnswer(correct: Boolean) {
        result = correct
        // forStreak is asked about the streak this answer will produce. For example, a current
        // streak of 2 looks up the sticker for 3.
        val next = if (correct) session.recordCorrect(Stickers.forStreak(session.streak + 1)) else session.recordWrong()
        if (correct) onCorrect(round.answer, next.streak) else onWrong(round.answer)
        // Only a sticker that was not already earned before this answer is shown as a reward.
        reward = if (next.earnedStickers.lastOrNull() != null && session.earnedStickers.contains(next.earnedStickers.last())) null else next.earnedStickers.lastOrNull()
        // The sticker callback fires only for a newly earned sticker, never for a repeat.
        reward?.let(onAwardSticker)
        // Assigned last, so every line above reads the pre-answer session.
        session = next
        // Spoken only when the streak is exactly 3, not again at 4 or more.
        if (next.streak == 3) speak("Three in a row!")
    }

    LearningGameScaffold(
        title = "💬 Sentences",
        category = category,
        session = session,
        onBack = onBack
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // A square area counts as not wider, so it gets the stacked layout.
            val useSideBySideLayout = maxWidth > maxHeight
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ) {
                if (useSideBySideLayout) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        SentencePromptCard(
                            round = round,
                            result = result,
                            difficultyMode = difficultyMode,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize(),
                            speak = speak
                        )
                        // Both panels have weight 1f, so in the wide layout they split the row
                        // equally.
                        SentenceChoices(
                            round = round,
                            result = result,
                            difficultyMode = difficultyMode,
                            modifier = Modifier.weight(1f),
                            onResult = ::onAnswer,
                            speak = speak
                        )
                    }
                } else {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        SentencePromptCard(
                            round = round,
                            result = result,
                            difficultyMode = difficultyMode,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            speak = speak
                        )
                        // No weight here, so the choices take their natural height and the
                        // weighted prompt card fills the remaining space.
                        SentenceChoices(
                            round = round,
                            result = result,
                            difficultyMode = difficultyMode,
                            modifier = Modifier,
                            onResult = ::onAnswer,
                            speak = speak
                        )
                    }
                }

                // Placed after the game layout in the same Box, so it is drawn over the game
                // content at the top centre.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Confetti only follows a correct answer, while the popup appears for both
                    // outcomes with a matching message.
                    ConfettiBurst(visible = result == true)
                    RewardPopup(
                        visible = result != null,
                        message = if (result == true) "Nice work!" else "Almost. Try again."
                    )
                }
                // Dismissing clears the pending sticker. A later answer that earns a new sticker
                // sets it again.
                StickerRewardDialog(sticker = reward, onDismiss = { reward = null })
            }
        }
    }
}

/**
 * Shows the prompt sentence with a speak button. The blank is filled and the emoji is forced on
 * once the round is answered correctly.
 */
@Composable
private fun SentencePromptCard(
    round: SentenceRound,
    result: Boolean?,
    difficultyMode: LearningDifficultyMode,
    modifier: Modifier,
    speak: (String) -> Unit
) {
    // String.replace swaps every "____" in the sentence for the answer word, so a prompt with two
    // blanks gets both filled.
    val shownSentence = if (result == true) {
        round.prompt.sentenceWithBlank.replace("____", round.answer.word)
    } else {
        round.prompt.sentenceWithBlank
    }

    Column(
        modifier = modifier
            .background(playgroundCard, RoundedCornerShape(28.dp))
            .padding(18.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // helperEmoji takes priority, and the answer item's emoji is used when the prompt has
        // none.
        if (showSentenceHintForDifficulty(difficultyMode) || result == true) {
            Text(round.prompt.helperEmoji ?: round.answer.emoji, fontSize = 78.sp)
        }
        Text(
            shownSentence,
            color = playgroundInk,
            fontSize = 34.sp,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center,
            lineHeight = 38.sp
        )
        // Replays the spoken prompt, which can differ from the sentence text shown.
        ChoiceButton(
            text = "🔊 Hear it",
            color = playgroundAccent,
            onClick = { speak(round.prompt.spokenPrompt) }
        )
    }
}

/**
 * Draws one button per choice and reports each tap as correct or not through onResult. It
 * remembers the last wrong pick so only that button turns red.
 */
@Composable
private fun SentenceChoices(
    round: SentenceRound,
    result: Boolean?,
    difficultyMode: LearningDifficultyMode,
    modifier: Modifier,
    speak: (String) -> Unit,
    onResult: (Boolean) -> Unit
) {
    // Keyed on round, so a new round starts with no wrong pick.
    var wrongPick by remember(round) { mutableStateOf<LearningItem?>(null) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // All buttons are disabled once the answer is correct, so no further taps reach onResult
        // during the 900 ms before the next round.
        round.choices.forEach { choice ->
            ChoiceButton(
                text = choice.choiceLabelForDifficulty(difficultyMode),
                modifier = Modifier.testTag(TestTags.GAME_INTERACTION_TARGET),
                color = when {
                    // Correctness is judged by item id, while the red highlight compares the whole
                    // item with wrongPick.
                    result == true && choice.id == round.answer.id -> playgroundGreen
                    // A wrong answer turns only the tapped choice red and leaves the others blue,
                    // so the correct one is not revealed.
                    result == false && choice == wrongPick -> playgroundRed
                    else -> playgroundBlue
                },
                enabled = result != true
            ) {
                val correct = choice.id == round.answer.id
                // A correct tap leaves wrongPick unchanged, but the red branch only applies while
                // the result is false.
                if (!correct) wrongPick = choice
                // The feedback is spoken before the parent records the answer through onResult.
                speak(if (correct) "Yes, that is ${round.answer.word}" else "Almost. Try again.")
                onResult(correct)
            }
        }
    }
}
