/*
 * Per-category counters and the set of item ids seen there.
 */
package com.example.mavswordplayground.progress

data class CategoryProgress(
    val plays: Int = 0,
    val correct: Int = 0,
    val wrong: Int = 0,
    val seenItemIds: Set<String> = emptySet()
)
