/*
 * Runs a looping flashcard deck: it tracks the current card index and a per-card tap count, and
 * shows a card beside or above a column of controls depending on the screen's shape. Tapping the
 * card speaks the next item in a word-then-facts cycle and reveals the card's word and facts. The
 * control buttons change the shared index through callbacks, which wrap around the list. The
 * difficulty mode and `showWords` decide whether the word is visible before the first tap.
 */
package com.example.mavswordplayground.ui.games.flashcards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.mavswordplayground.data.LearningCategory
import com.example.mavswordplayground.data.LearningItem
import com.example.mavswordplayground.data.LearningSessionState
import com.example.mavswordplayground.progress.LearningDifficultyMode
import com.example.mavswordplayground.ui.playgroundAccent
import com.example.mavswordplayground.ui.components.BigLearningCard
import com.example.mavswordplayground.ui.components.ChoiceButton
import com.example.mavswordplayground.ui.components.LearningGameScaffold
import com.example.mavswordplayground.ui.games.shouldShowWordOnCard
import com.example.mavswordplayground.ui.testing.TestTags

@Composable
fun FlashcardScreen(
    items: List<LearningItem>,
    category: LearningCategory,
    onBack: () -> Unit,
    speak: (String) -> Unit,
    showWords: Boolean = true,
    difficultyMode: LearningDifficultyMode = LearningDifficultyMode.Easy,
    onSeen: (LearningItem) -> Unit = {}
) {
    var index by remember { mutableIntStateOf(0) }
    // Keying on `index` starts each new card at layer 0. Shuffle can pick the same index, which
    // leaves the key unchanged, so the callbacks still reset `tapLayer` themselves.
    var tapLayer by remember(index) { mutableIntStateOf(0) }
    val item = items[index % items.size]
    // The session is rebuilt on every recomposition from twice the index. For example, the fourth
    // card (index 3) passes 6.
    val session = LearningSessionState(index * 2)
    // The first tap always reveals the word, even in modes that hide it.
    val showCardWord = shouldShowWordOnCard(difficultyMode, showWords) || tapLayer > 0

    // Keyed on `item.id`, so `onSeen` fires once per card change and not on every recomposition.
    // Card taps also call `onSeen`, so repeat views are reported too.
    LaunchedEffect(item.id) {
        onSeen(item)
    }

    LearningGameScaffold(
        title = "🃏 Flashcards ${index + 1}/${items.size}",
        category = category,
        session = session,
        onBack = onBack
    ) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // A square area counts as portrait.
            val landscape = maxWidth > maxHeight

            // Each tap speaks the next layer: the word, then a fact, then another fact.
            val sayLayer = {
                val text = when (tapLayer % 3) {
                    // Taps cycle in threes. For example, tap 1 speaks the word, tap 2 speaks the
                    // first fact and tap 3 speaks the second, then tap 4 starts again with the
                    // word.
                    0 -> item.spokenText
                    // Missing facts fall back: with one fact, tap 3 repeats it, and with none,
                    // every tap speaks the word.
                    1 -> item.facts.getOrNull(0) ?: item.spokenText
                    else -> item.facts.getOrNull(1) ?: item.facts.firstOrNull() ?: item.spokenText
                }
                speak(text)
                tapLayer += 1
            }

            if (landscape) {
                Row(
                    Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Both children weigh 1, so the card and the controls split the row width
                    // evenly.
                    BigLearningCard(
                        item = item,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                            .testTag(TestTags.GAME_INTERACTION_TARGET),
                        showWord = showCardWord,
                        showFacts = tapLayer > 0,
                        onClick = {
                            onSeen(item)
                            sayLayer()
                        }
                    )
                    // `compact` packs the buttons into rows so they fit in half the width.
                    FlashcardControls(
                        item = item,
                        tapLayer = tapLayer,
                        modifier = Modifier.weight(1f),
                        compact = true,
                        speak = speak,
                        next = {
                            index = (index + 1) % items.size
                            tapLayer = 0
                        },
                        previous = {
                            index = (index - 1 + items.size) % items.size
                            tapLayer = 0
                        },
                        shuffle = {
                            index = items.indices.random()
                            tapLayer = 0
                        }
                    )
                }
            } else {
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    BigLearningCard(
                        item = item,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                            .testTag(TestTags.GAME_INTERACTION_TARGET),
                        showWord = showCardWord,
                        showFacts = tapLayer > 0,
                        onClick = {
                            onSeen(item)
                            sayLayer()
                        }
                    )
                    FlashcardControls(
                        item = item,
                        tapLayer = tapLayer,
                        modifier = Modifier,
                        compact = false,
                        speak = speak,
                        next = {
                            index = (index + 1) % items.size
                            tapLayer = 0
                        },
                        previous = {
                            index = (index - 1 + items.size) % items.size
                            tapLayer = 0
                        },
                        shuffle = {
                            index = items.indices.random()
                            tapLayer = 0
                        }
                    )
                }
            }
        }
    }
}

@Composable
private fun FlashcardControls(
    item: LearningItem,
    tapLayer: Int,
    modifier: Modifier,
    compact: Boolean,
    speak: (String) -> Unit,
    next: () -> Unit,
    previous: () -> Unit,
    shuffle: () -> Unit
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            (0..2).joinToString(" ") { if (it <= (tapLayer - 1).coerceAtMost(2)) "●" else "○" },
            fontSize = 24.sp,
            fontWeight = FontWeight.Black
        )
        if (compact) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // This speaks the word directly and does not advance `tapLayer`, unlike tapping
                // the card.
                ChoiceButton("🔊 ${item.word}", Modifier.weight(1f), playgroundAccent) { speak(item.spokenText) }
                // Like the tap path, an item with no facts falls back to the spoken text.
                ChoiceButton("💡 Fact", Modifier.weight(1f)) { speak(item.facts.randomOrNull() ?: item.spokenText) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                ChoiceButton("🔀", Modifier.weight(1f), onClick = shuffle)
                ChoiceButton("←", Modifier.weight(1f), onClick = previous)
                ChoiceButton("→", Modifier.weight(1f), onClick = next)
            }
        } else {
            // In portrait, each button gets its own line; only the two arrows share a row.
            ChoiceButton("🔊 Say ${item.word}", color = playgroundAccent) { speak(item.spokenText) }
            ChoiceButton("💡 Fun Fact") { speak(item.facts.randomOrNull() ?: item.spokenText) }
            ChoiceButton("🔀 Shuffle", onClick = shuffle)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                ChoiceButton("←", Modifier.weight(1f), onClick = previous)
                ChoiceButton("→", Modifier.weight(1f), onClick = next)
            }
        }
    }
}
