/*
 * A fill-in sentence answered by the item with answerItemId; its spoken form reads "____" as
 * "blank".
 */
package com.example.mavswordplayground.data

data class SentencePrompt(
    val id: String,
    val sentenceWithBlank: String,
    val answerItemId: String,
    val helperEmoji: String? = null,
    val spokenPrompt: String = sentenceWithBlank.replace("____", "blank")
)
