/*
 * Runs a daily practice session over rounds that buildDailyRounds derives from the items, showing
 * one round at a time and awarding a sticker when the last round is passed. DailyPlayScreen owns
 * the session state (current index, LearningSessionState and the reward dialog's sticker) and
 * passes an onAnswer callback down through DailyRoundContent to DailyChoices. DailyPrompt and
 * DailyChoices each branch on the DailyRound subtype to pick the prompt view and the answer
 * buttons. When index moves past the last round, an effect reports the sticker, opens the reward
 * dialog and switches the screen to DailyComplete.
 */
package com.example.mavswordplayground.ui.daily

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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

import com.example.mavswordplayground.data.LearningItem
import com.example.mavswordplayground.data.LearningSessionState
import com.example.mavswordplayground.data.Sticker
import com.example.mavswordplayground.data.Stickers
import com.example.mavswordplayground.progress.LearningDifficultyMode
import com.example.mavswordplayground.ui.playgroundAccent
import com.example.mavswordplayground.ui.playgroundBlue
import com.example.mavswordplayground.ui.playgroundCard
import com.example.mavswordplayground.ui.playgroundGreen
import com.example.mavswordplayground.ui.playgroundInk
import com.example.mavswordplayground.ui.components.BigLearningCard
import com.example.mavswordplayground.ui.components.ChoiceButton
import com.example.mavswordplayground.ui.components.LearningGameScaffold
import com.example.mavswordplayground.ui.components.StickerRewardDialog
import com.example.mavswordplayground.ui.games.buildChoicesForDifficulty
import com.example.mavswordplayground.ui.games.choiceLabelForDifficulty
import com.example.mavswordplayground.ui.games.findPromptForDifficulty
import com.example.mavswordplayground.ui.testing.TestTags

/** Daily session of rounds built from the items; awards the next unearned sticker when finished. */
@Composable
fun DailyPlayScreen(
    items: List<LearningItem>,
    earnedStickerIds: Set<String>,
    difficultyMode: LearningDifficultyMode,
    showWords: Boolean,
    autoSpeak: Boolean,
    speak: (String) -> Unit,
    onSeen: (LearningItem) -> Unit,
    onCorrect: (LearningItem, Int) -> Unit,
    onWrong: (LearningItem) -> Unit,
    onAwardSticker: (Sticker) -> Unit,
    onBack: () -> Unit,
) {
    // Keyed on items, so a new item list rebuilds the rounds, while index and sessionState keep
    // their old values.
    val rounds = remember(items) { buildDailyRounds(items) }
    // Zero-based position of the current round; it is allowed to reach rounds.size, which is how
    // completion is signalled.
    var index by remember { mutableIntStateOf(0) }
    var sessionState by remember { mutableStateOf(LearningSessionState()) }
    // Non-null only while the reward dialog should be visible; the effect sets it and dismissing
    // the dialog clears it.
    var rewardSticker by remember { mutableStateOf<Sticker?>(null) }
    // With 5 rounds, complete becomes true once index reaches 5. An empty round list never counts
    // as complete, so no sticker is awarded for it.
    val complete = rounds.isNotEmpty() && index >= rounds.size
    // Picks the first sticker not yet earned when the session starts, so the done screen keeps
    // showing the one awarded. Once every sticker is earned, it falls back to the first sticker.
    val fixedSticker = remember {
        Stickers.all.firstOrNull { it.id !in earnedStickerIds }
            ?: Stickers.all.first()
    }

    // Keyed on complete, so the body runs on the first composition (with false, doing nothing) and
    // again only when the value changes. The award, the dialog and the spoken cheer therefore
    // happen once when the session ends, not on every recomposition.
    LaunchedEffect(complete) {
        if (complete) {
            onAwardSticker(fixedSticker)
            rewardSticker = fixedSticker
            speak("Great playing! You earned a sticker!")
        }
    }

    // The remembers and the effect above run before this early return. With no rounds, complete
    // stays false, so that effect never awards anything.
    if (rounds.isEmpty()) {
        EmptyDailyPlay(onBack)
        return
    }

    // The test tag switches from the in-progress tag to the done tag in the same composition in
    // which complete turns true.
    Box(
        Modifier
            .fillMaxSize()
            .testTag(if (complete) TestTags.DAILY_PLAY_DONE_SCREEN else TestTags.DAILY_PLAY_SCREEN)
    ) {
        // The count is shown one-based: index 0 of 5 rounds reads "1/5", and the counter is
        // dropped on the done screen.
        val title = if (complete) "☀️ Today's Play" else "☀️ Today's Play ${index + 1}/${rounds.size}"
        LearningGameScaffold(
            title = title,
            prompt = null,
            session = sessionState,
            onBack = onBack,
        ) {
            // Once complete, index equals rounds.size, so returning here keeps rounds[index] below
            // from being read out of range.
            if (complete) {
                DailyComplete(rounds.size, fixedSticker, onBack)
                return@LearningGameScaffold
            }

            val round = rounds[index]
            // Keyed on index, so announceRound gets onSeen, the round, autoSpeak and speak once
            // each time a new round appears.
            LaunchedEffect(index) {
                announceRound(onSeen, round, autoSpeak, speak)
            }

            // Builds the next LearningSessionState from the current one and passes its streak to
            // onCorrect before storing it. Wrong answers on choice rounds leave index unchanged so
            // the same round is retried. On round 3 of 5, a wrong pick keeps index at 2 and a
            // right pick moves it to 3, giving "4/5".
            val onAnswer: (Boolean) -> Unit = { ok ->
                val next = if (ok) sessionState.recordCorrect() else sessionState.recordWrong()
                if (ok) onCorrect(round.item, next.streak) else onWrong(round.item)
                sessionState = next
                speak(if (ok) "Great job!" else "Almost. Try again.")
                if (ok || round is DailyRound.Flashcard || round is DailyRound.Review) {
                    // Flashcard and Review rounds only ever send true, so listing them here just
                    // makes them advance no matter what.
                    index += 1
                }
            }

            DailyRoundContent(
                round = round,
                allItems = items,
                difficultyMode = difficultyMode,
                showWords = showWords,
                speak = speak,
                onAnswer = onAnswer,
            )
        }
    }
    // Placed outside the Box so it overlays the whole screen. Closing the dialog only clears
    // rewardSticker, and DailyComplete goes on showing fixedSticker.
    StickerRewardDialog(
        sticker = rewardSticker,
        onDismiss = { rewardSticker = null },
    )
}

/**
 * Chooses a side-by-side or a stacked layout from the space available and shares the same round
 * and callbacks with both.
 */
@Composable
private fun DailyRoundContent(
    round: DailyRound,
    allItems: List<LearningItem>,
    difficultyMode: LearningDifficultyMode,
    showWords: Boolean,
    speak: (String) -> Unit,
    onAnswer: (Boolean) -> Unit,
) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // Landscape is when width exceeds height; on a square area the stacked layout is used.
        val wide = maxWidth > maxHeight
        if (wide) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // In the Row both panes get weight 1f, so the prompt and the choices split the
                // width equally.
                DailyPrompt(
                    round = round,
                    difficultyMode = difficultyMode,
                    showWords = showWords,
                    modifier = Modifier.weight(1f).fillMaxSize(),
                    speak = speak,
                )
                DailyChoices(
                    round = round,
                    allItems = allItems,
                    difficultyMode = difficultyMode,
                    modifier = Modifier.weight(1f),
                    onAnswer = onAnswer,
                )
            }
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // In the Column only the prompt has weight 1f; the choices take their natural
                // height and the prompt fills whatever remains.
                DailyPrompt(
                    round = round,
                    difficultyMode = difficultyMode,
                    showWords = showWords,
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    speak = speak,
                )
                DailyChoices(
                    round = round,
                    allItems = allItems,
                    difficultyMode = difficultyMode,
                    modifier = Modifier,
                    onAnswer = onAnswer,
                )
            }
        }
    }
}

/**
 * Renders the prompt for each round kind: text for FindThing, a picture card for PickWord, a
 * fill-in sentence for Sentence, and a tappable card for Flashcard and Review.
 */
@Composable
private fun DailyPrompt(
    round: DailyRound,
    difficultyMode: LearningDifficultyMode,
    showWords: Boolean,
    modifier: Modifier,
    speak: (String) -> Unit,
) {
    val item = round.item
    when (round) {
        is DailyRound.FindThing -> Column(
            modifier = modifier
                .background(playgroundCard, RoundedCornerShape(28.dp))
                .padding(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = findPromptForDifficulty(item, difficultyMode),
                color = playgroundInk,
                fontSize = 34.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
            )
        }
        is DailyRound.PickWord -> BigLearningCard(
            item = item,
            modifier = modifier,
            showWord = difficultyMode == LearningDifficultyMode.Easy,
        )
        is DailyRound.Sentence -> {
            // Only the first prompt is used. An item with no prompts falls back to a generic
            // sentence with a blank.
            val prompt = item.prompts.firstOrNull()
            Column(
                modifier = modifier
                    .background(playgroundCard, RoundedCornerShape(28.dp))
                    .padding(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                // In Words mode the emoji is left out, so the sentence has to be read without a
                // picture hint.
                if (difficultyMode != LearningDifficultyMode.Words) {
                    Text(item.emoji, fontSize = 72.sp)
                }
                Text(
                    text = prompt?.sentenceWithBlank ?: "This is a ____.",
                    color = playgroundInk,
                    fontSize = 34.sp,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Center,
                    lineHeight = 38.sp,
                )
            }
        }
        is DailyRound.Flashcard, is DailyRound.Review -> BigLearningCard(
            item = item,
            modifier = modifier.testTag(TestTags.GAME_INTERACTION_TARGET),
            showWord = showWords || difficultyMode == LearningDifficultyMode.Easy,
            onClick = { speak(item.spokenText) },
        )
    }
}

/**
 * Flashcard and Review rounds get one advance button; every other round kind gets a shuffled list
 * of choices.
 */
@Composable
private fun DailyChoices(
    round: DailyRound,
    allItems: List<LearningItem>,
    difficultyMode: LearningDifficultyMode,
    modifier: Modifier,
    onAnswer: (Boolean) -> Unit,
) {
    when (round) {
        is DailyRound.Flashcard, is DailyRound.Review -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The label is "Next" for a Flashcard and "Finish" for a Review. Either way the
                // button reports a correct answer, so it goes through recordCorrect and onCorrect.
                ChoiceButton(
                    text = if (round is DailyRound.Flashcard) "Next" else "Finish",
                    modifier = Modifier.testTag(TestTags.DAILY_PLAY_NEXT_BUTTON),
                    color = playgroundAccent,
                ) { onAnswer(true) }
            }
        }
        else -> {
            // Keyed on the item id and the difficulty, so the shuffled order stays fixed across
            // recompositions; buttons do not move after a wrong answer. allItems is not a key, so
            // a new list alone does not reshuffle.
            val choices = remember(round.item.id, difficultyMode) {
                buildChoicesForDifficulty(round.item, allItems, difficultyMode).shuffled()
            }
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // A button counts as correct only when its id matches the round item's id.
                choices.forEach { choice ->
                    ChoiceButton(
                        text = choice.choiceLabelForDifficulty(difficultyMode),
                        modifier = Modifier.testTag(TestTags.GAME_INTERACTION_TARGET),
                        color = playgroundBlue,
                    ) { onAnswer(choice.id == round.item.id) }
                }
            }
        }
    }
}

/**
 * Done view, in a vertical scroll so all of its content stays reachable on short screens.
 */
@Composable
private fun DailyComplete(
    roundCount: Int,
    sticker: Sticker,
    onBack: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text("🎉", fontSize = 72.sp)
        Text(
            text = "Great playing!",
            color = playgroundInk,
            fontSize = 38.sp,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center,
        )
        // roundCount is rounds.size, so flashcard and review rounds count as words practiced.
        Text(
            text = "You practiced $roundCount words.",
            color = playgroundInk,
            fontSize = 24.sp,
            textAlign = TextAlign.Center,
        )
        Text(sticker.emoji, fontSize = 84.sp)
        Text(
            text = "You earned a sticker!",
            color = playgroundInk,
            fontSize = 26.sp,
            fontWeight = FontWeight.Black,
        )
        ChoiceButton("All Done", color = playgroundGreen) { onBack() }
    }
}

/**
 * Shown when there are no rounds; it carries the same test tag as the in-progress screen and
 * offers only a way back.
 */
@Composable
private fun EmptyDailyPlay(onBack: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag(TestTags.DAILY_PLAY_SCREEN)
            .padding(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = "Today's Play",
            color = playgroundInk,
            fontSize = 34.sp,
            fontWeight = FontWeight.Black,
        )
        ChoiceButton("Back") { onBack() }
    }
}

/**
 * Maps each round kind to one spoken line. The Sentence line falls back to "Choose the word." when
 * the item has no prompts, and Review always uses a fixed phrase.
 */
internal fun roundIntro(round: DailyRound): String = when (round) {
    is DailyRound.Flashcard -> round.item.spokenText
    is DailyRound.PickWord -> "What is this?"
    is DailyRound.FindThing -> "Find the ${round.item.word}"
    is DailyRound.Sentence -> round.item.prompts.firstOrNull()?.spokenPrompt ?: "Choose the word."
    is DailyRound.Review -> "One more word."
}
