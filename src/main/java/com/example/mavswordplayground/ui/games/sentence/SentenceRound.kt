package com.example.mavswordplayground.ui.games.sentence

import com.example.mavswordplayground.data.LearningItem
import com.example.mavswordplayground.data.SentencePrompt

// One round: a prompt, its correct answer and the choices offered.
internal data class SentenceRound(
    val prompt: SentencePrompt,
    val answer: LearningItem,
    val choices: List<LearningItem>,
)
