/*
 * Shows a grid of tappable buttons, one per learning item, inside the shared game scaffold, and
 * speaks text for each tap. Per-item tap counts live in a remembered state map, and their total
 * becomes the session state the scaffold receives. Each tap reports the item through onSeen,
 * increments its count, then calls speak. Button labels come from difficultyMode and showWords.
 */
package com.example.mavswordplayground.ui.games.soundboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.example.mavswordplayground.data.LearningCategory
import com.example.mavswordplayground.data.LearningItem
import com.example.mavswordplayground.data.LearningSessionState
import com.example.mavswordplayground.progress.LearningDifficultyMode
import com.example.mavswordplayground.ui.components.ChoiceButton
import com.example.mavswordplayground.ui.components.LearningGameScaffold
import com.example.mavswordplayground.ui.games.soundBoardLabelForDifficulty
import com.example.mavswordplayground.ui.playgroundAccent
import com.example.mavswordplayground.ui.testing.TestTags

/**
 * onSeen fires on every tap, repeats included. showWords and difficultyMode only change the label
 * text, never what speak receives.
 */
@Composable fun SoundBoardScreen(items: List<LearningItem>, category: LearningCategory, onBack: () -> Unit, speak: (String) -> Unit, showWords: Boolean = true, difficultyMode: LearningDifficultyMode = LearningDifficultyMode.Easy, onSeen: (LearningItem) -> Unit = {}) {
    // Keyed by item.id, so items sharing an id share one count; a missing key reads as 0. For
    // example, the first tap sees 0 and speaks spokenText, and the second sees 1 and speaks
    // soundEffectText when it is non-null.
    val taps = remember { mutableStateMapOf<String, Int>() }
    // Rebuilt on every recomposition from all counts: three taps on one item and two on another
    // give 5, and no taps give 0.
    val state = LearningSessionState(taps.values.sum())
    LearningGameScaffold("🔊 Sound Board", category, state, onBack) {
        // Repeated taps alternate between the spoken text and the sound effect. Portrait layouts use two
        // columns, wider ones four; short rows are padded with empty cells.
        BoxWithConstraints(Modifier.fillMaxSize()) { val columns = if (maxWidth <= maxHeight) 2 else 4; Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) { items.chunked(columns).forEach { row -> Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) { row.forEach { item -> val shown = item.soundBoardLabelForDifficulty(difficultyMode, showWords); ChoiceButton(shown, Modifier.weight(1f).testTag(TestTags.GAME_INTERACTION_TARGET), playgroundAccent) { onSeen(item); val count = taps[item.id] ?: 0; taps[item.id] = count + 1; speak(if (count % 2 == 1 && item.soundEffectText != null) item.soundEffectText else item.spokenText) } }; repeat(columns - row.size) { Column(Modifier.weight(1f)) {} } } } } }
    }
}
