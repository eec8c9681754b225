/*
 * Shows the chosen game's categories as a grid of buttons, with a column count that depends on the
 * shape of the available space. Tapping a button speaks the category's label, then passes the
 * category to the caller.
 */
package com.example.mavswordplayground.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.example.mavswordplayground.data.LearningCategory
import com.example.mavswordplayground.ui.components.ChoiceButton
import com.example.mavswordplayground.ui.components.GameTopBar
import com.example.mavswordplayground.ui.testing.TestTags

@Composable
fun CategoryScreen(
    game: GameType,
    categories: List<LearningCategory>,
    onBack: () -> Unit,
    onCategory: (LearningCategory) -> Unit,
    speak: (String) -> Unit
) {
    // The screen tag and the per-category button tags let UI tests find this screen and each
    // button.
    Column(Modifier.fillMaxSize().testTag(TestTags.CATEGORY_SCREEN)) {
        GameTopBar(game.emoji + " Pick a Category", onBack)
        BoxWithConstraints(Modifier.fillMaxSize().padding(14.dp)) {
            // Landscape layouts get an extra column.
            val columns = if (maxWidth > maxHeight) 3 else 2
            // Splits categories into rows of at most columns items; for example, 5 categories in 2
            // columns give rows of 2, 2 and 1, and an empty list gives no rows.
            val rows = categories.chunked(columns)
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                rows.forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                        // Each button's tag joins the tag prefix to the lowercased category name,
                        // and its click calls speak before onCategory.
                        row.forEach { category ->
                            ChoiceButton(
                                text = category.emoji + "\n" + category.label,
                                modifier = Modifier.weight(1f).testTag(TestTags.CATEGORY_BUTTON_PREFIX + category.name.lowercase()),
                                onClick = { speak(category.label); onCategory(category) }
                            )
                        }
                        // Empty cells keep buttons in a short last row the same width.
                        repeat(columns - row.size) { Column(Modifier.weight(1f)) {} }
                    }
                }
            }
        }
    }
}
