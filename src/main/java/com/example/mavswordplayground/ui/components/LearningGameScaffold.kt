/*
 * Builds one full-size column for every game screen. The caller passes the session, so the score
 * line is rebuilt from the session's score and streak on each recomposition. The caller's own body
 * goes in as content and gets whatever height the bar and the optional category and prompt leave
 * over.
 */
package com.example.mavswordplayground.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.mavswordplayground.data.LearningCategory
import com.example.mavswordplayground.data.LearningSessionState
import com.example.mavswordplayground.ui.playgroundInk
import com.example.mavswordplayground.ui.testing.TestTags

/**
 * The frame of a game screen: the top bar with back, title and the session's score (and streak
 * while one runs), then the category and prompt where given, and the content filling the rest.
 */
@Composable
fun LearningGameScaffold(
    title: String,
    category: LearningCategory? = null,
    session: LearningSessionState,
    onBack: () -> Unit,
    prompt: String? = null,
    content: @Composable () -> Unit,
) {
    // The GAME_SCREEN tag on the outer column gives UI tests one tag that finds any game screen.
    Column(Modifier.fillMaxSize().testTag(TestTags.GAME_SCREEN)) {
        // The fire part is added only while the streak is above zero. A session at score 30 with
        // streak 2 shows "⭐ 30 🔥 2", and after a wrong answer zeroes the streak it shows just "⭐
        // 30".
        val streak = if (session.streak > 0) " 🔥 ${session.streak}" else ""
        GameTopBar(title = title, onBack = onBack, trailing = "⭐ ${session.score}$streak")
        if (category != null) {
            Text(
                text = "${category.emoji} ${category.label}",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = playgroundInk,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        if (prompt != null) {
            Text(
                text = prompt,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                color = playgroundInk,
                fontSize = 28.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
            )
        }
        // weight(1f) sizes the box to the height left below the bar and texts rather than to the
        // content's own height; weight is available here because this runs in the Column's scope.
        Box(Modifier.weight(1f).fillMaxWidth().padding(14.dp)) {
            content()
        }
    }
}
