/*
 * Shows a parent-facing summary of a child's learning progress and settings, and lets the parent
 * change settings or wipe progress. Each composition reads overall, per-category and per-game
 * figures straight from the progress store and turns them into summary cards, category rows and
 * game cards. Settings are not kept here. Each control copies the incoming LearningSettings with
 * one field changed and passes it to onSettingsChange, so the screen only shows the change once
 * the caller supplies the new settings. Resetting takes two steps: the button opens a confirmation
 * dialog, and only its confirm button calls onResetProgress.
 */
package com.example.mavswordplayground.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.mavswordplayground.data.LearningCategory
import com.example.mavswordplayground.data.StarterContent
import com.example.mavswordplayground.data.Stickers
import com.example.mavswordplayground.progress.LearningDifficultyMode
import com.example.mavswordplayground.progress.LearningProgressStore
import com.example.mavswordplayground.progress.LearningSettings
import com.example.mavswordplayground.ui.components.ChoiceButton
import com.example.mavswordplayground.ui.components.GameProgressCard
import com.example.mavswordplayground.ui.components.GameTopBar
import com.example.mavswordplayground.ui.components.ProgressSummaryCard
import com.example.mavswordplayground.ui.components.CategoryProgressRow
import com.example.mavswordplayground.ui.testing.TestTags

@Composable
fun GrownUpCornerScreen(
    progressStore: LearningProgressStore,
    earnedStickerIds: Set<String>,
    settings: LearningSettings,
    onSettingsChange: (LearningSettings) -> Unit,
    onResetProgress: () -> Unit,
    onBack: () -> Unit
) {
    // Holds whether the reset confirmation dialog is open. It is kept only in this composition and
    // is separate from the settings.
    var showReset by remember { mutableStateOf(false) }
    val overall = progressStore.getOverallProgress()
    val categoryProgress = LearningCategory.entries.map { category ->
        category to progressStore.getCategoryProgress(category.name)
    }
    // Picks the category with the most plays. On a tie, maxByOrNull keeps the first in entry
    // order, so with plays 3 and 3 the earlier category wins. If every category has 0 plays the
    // result is null and the card shows "Not yet".
    val mostPracticed = categoryProgress.maxByOrNull { it.second.plays }?.takeIf { it.second.plays > 0 }?.first
    // Combines three settings into one line, for example "<mode name> • sound on • words off" when
    // soundOn is true and showWords is false. Auto speak is left out of this summary.
    val settingsSummary = "${settings.difficultyMode.name} • ${if (settings.soundOn) "sound on" else "sound off"} • ${if (settings.showWords) "words on" else "words off"}"
    val scroll = rememberScrollState()

    Column(Modifier.fillMaxSize().testTag(TestTags.GROWN_UP_SCREEN)) {
        GameTopBar("🧑‍🧒 Grown-Up Corner", onBack)

        // The maxWidth and maxHeight read below are measured inside the 14.dp padding.
        BoxWithConstraints(Modifier.fillMaxSize().padding(14.dp)) {
            // Landscape layouts fit the extra summary cards into the rows
            val twoColumns = maxWidth > maxHeight
            Column(
                Modifier.fillMaxSize().verticalScroll(scroll),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text("Learning Summary", color = playgroundInk, fontSize = 26.sp, fontWeight = FontWeight.Black)

                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    ProgressSummaryCard("Words seen", "${overall.wordsSeen}", "👀", Modifier.weight(1f))
                    ProgressSummaryCard("Stickers", "${earnedStickerIds.size}/${Stickers.all.size}", "⭐", Modifier.weight(1f))
                    // In landscape the streak card becomes a third equal-weight card in this row.
                    if (twoColumns) ProgressSummaryCard("Best streak", "${overall.bestStreak}", "🔥", Modifier.weight(1f))
                }
                // In portrait the same card is drawn at full width below the row, so it appears
                // exactly once in either layout.
                if (!twoColumns) ProgressSummaryCard("Best streak", "${overall.bestStreak}", "🔥")

                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Falls back to a seedling emoji as well as the "Not yet" label when no
                    // category has been played.
                    ProgressSummaryCard("Top category", mostPracticed?.label ?: "Not yet", mostPracticed?.emoji ?: "🌱", Modifier.weight(1f))
                    if (twoColumns) ProgressSummaryCard("Settings", settingsSummary, "⚙️", Modifier.weight(1f))
                }
                if (!twoColumns) ProgressSummaryCard("Settings", settingsSummary, "⚙️")

                Text("Category Progress", color = playgroundInk, fontSize = 24.sp, fontWeight = FontWeight.Black)
                // Categories with no starter items get no row. The seen count comes from the
                // stored item ids, and the total comes from StarterContent.
                categoryProgress.forEach { (category, progress) ->
                    val total = StarterContent.itemsFor(category).size
                    if (total > 0) CategoryProgressRow(category.label, category.emoji, progress.seenItemIds.size, total)
                }

                Text("Game Progress", color = playgroundInk, fontSize = 24.sp, fontWeight = FontWeight.Black)
                // Keyed by DAILY_PLAY_GAME_ID rather than a GameType entry, so today's play is listed
                // on its own, ahead of the per-game cards.
                val dailyProgress = progressStore.getGameProgress(DAILY_PLAY_GAME_ID)
                GameProgressCard("Today's Play", "☀️", dailyProgress.plays, dailyProgress.correct, dailyProgress.wrong)
                // Adds one card per GameType entry, in declaration order, each looked up by the
                // entry's name.
                GameType.entries.forEach { game ->
                    val gp = progressStore.getGameProgress(game.name)
                    GameProgressCard(game.title, game.emoji, gp.plays, gp.correct, gp.wrong)
                }

                Text("Simple Settings", color = playgroundInk, fontSize = 24.sp, fontWeight = FontWeight.Black)
                // The switches are controlled, so each one shows the value passed in. Flipping one
                // sends a full settings copy with only that field changed.
                SettingsToggle("🔊 Sound", settings.soundOn) { onSettingsChange(settings.copy(soundOn = it)) }
                SettingsToggle("🗣️ Auto speak", settings.autoSpeak) { onSettingsChange(settings.copy(autoSpeak = it)) }
                SettingsToggle("🔤 Show words", settings.showWords) { onSettingsChange(settings.copy(showWords = it)) }
                // Selecting a difficulty goes through the same path, replacing only difficultyMode
                // in the copy.
                DifficultyRow(settings.difficultyMode) { onSettingsChange(settings.copy(difficultyMode = it)) }

                // Only opens the confirmation dialog. Progress is left untouched until the dialog
                // is confirmed.
                ChoiceButton("Reset Progress", color = playgroundRed, modifier = Modifier.testTag(TestTags.RESET_PROGRESS_BUTTON)) { showReset = true }
            }
        }
    }

    // Tapping outside the dialog or pressing cancel only closes it. Confirm closes the dialog
    // first and then calls onResetProgress.
    if (showReset) {
        AlertDialog(
            onDismissRequest = { showReset = false },
            title = resetDialogTitle,
            text = resetDialogText,
            confirmButton = {
                TextButton(
                    onClick = {
                        showReset = false
                        onResetProgress()
                    },
                    content = resetButtonLabel
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { showReset = false },
                    modifier = Modifier.testTag(TestTags.RESET_CANCEL_BUTTON),
                    content = cancelButtonLabel
                )
            },
            modifier = Modifier.testTag(TestTags.RESET_CONFIRM_DIALOG)
        )
    }
}

@Composable
private fun SettingsToggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // SpaceBetween pushes the label to the left edge and the switch to the right edge of the card.
    Row(
        modifier = Modifier.fillMaxWidth().background(playgroundCard, RoundedCornerShape(18.dp)).padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = playgroundInk, fontSize = 20.sp, fontWeight = FontWeight.Black)
        // The switch passes the new checked value to onChange and does not hold its own state.
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

@Composable
private fun DifficultyRow(current: LearningDifficultyMode, onChange: (LearningDifficultyMode) -> Unit) {
    Column(Modifier.fillMaxWidth().background(playgroundCard, RoundedCornerShape(18.dp)).padding(12.dp)) {
        Text("🎚️ Difficulty", color = playgroundInk, fontSize = 20.sp, fontWeight = FontWeight.Black)
        Text(
            "Easy: pictures + words. Mixed: word choices. Words: fewer hints.",
            color = playgroundInk,
            fontSize = 14.sp
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
            // Draws one equal-width chip per difficulty mode in declaration order, with the
            // current mode on the accent background. Tapping the chip that is already selected
            // still calls onChange with the same mode.
            LearningDifficultyMode.entries.forEach { mode ->
                Text(
                    text = mode.name,
                    modifier = Modifier.weight(1f)
                        .background(if (mode == current) playgroundAccent else playgroundBackground, RoundedCornerShape(16.dp))
                        .clickable { onChange(mode) }
                        .padding(vertical = 10.dp),
                    color = playgroundInk,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }
    }
}
