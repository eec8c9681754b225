/*
 * Keeps learning counters for items, categories and games in one private SharedPreferences file,
 * each under a key of the form scope.id.metric. The record methods raise counters by reading the
 * current values through the getters and writing the sums back through one editor. recordCorrect
 * and recordWrong first call recordSeen, so every answer also counts as a play and marks the item
 * seen. The getters rebuild the progress data classes, giving 0 or an empty set for missing keys,
 * and getOverallProgress scans every key to total them.
 */
package com.example.mavswordplayground.progress

import android.content.Context
import android.content.SharedPreferences
import kotlin.math.max

class LearningProgressStore(context: Context) {
    /**
     * The application context is used so the store keeps no reference to a shorter-lived context
     * passed in.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun recordSeen(itemId: String, categoryId: String, gameId: String) {
        // A blank id would produce keys such as item..seen, so the call does nothing instead.
        if (itemId.isBlank() || categoryId.isBlank() || gameId.isBlank()) return
        val now = System.currentTimeMillis()
        editCounts { editor ->
            editor.putInt(itemKey(itemId, "seen"), getItemProgress(itemId).seen + 1)
            editor.putLong(itemKey(itemId, "last"), now)
            editor.putInt(
                categoryKey(categoryId, "plays"),
                getCategoryProgress(categoryId).plays + 1
            )
            // Adding an id that is already present leaves the set unchanged, so seenItemIds counts
            // distinct items.
            editor.putStringSet(
                categoryKey(categoryId, "seen"),
                getCategoryProgress(categoryId).seenItemIds + itemId
            )
            // Game plays rise on every recorded sighting, including each right or wrong answer.
            editor.putInt(gameKey(gameId, "plays"), getGameProgress(gameId).plays + 1)
        }
    }

    fun recordCorrect(itemId: String, categoryId: String, gameId: String, streak: Int = 0) {
        // apply updates the in-memory values at once, so the reads in the block below see the
        // state after recordSeen.
        recordSeen(itemId, categoryId, gameId)
        editCounts { editor ->
            editor.putInt(itemKey(itemId, "correct"), getItemProgress(itemId).correct + 1)
            editor.putInt(
                categoryKey(categoryId, "correct"),
                getCategoryProgress(categoryId).correct + 1
            )
            val gameProgress = getGameProgress(gameId)
            editor.putInt(gameKey(gameId, "correct"), gameProgress.correct + 1)
            // Keeps the larger value: stored 5 and streak 3 stay 5, and the default streak of 0
            // never lowers it.
            editor.putInt(gameKey(gameId, "bestStreak"), max(gameProgress.bestStreak, streak))
        }
    }

    fun recordWrong(itemId: String, categoryId: String, gameId: String) {
        recordSeen(itemId, categoryId, gameId)
        editCounts { editor ->
            editor.putInt(itemKey(itemId, "wrong"), getItemProgress(itemId).wrong + 1)
            editor.putInt(
                categoryKey(categoryId, "wrong"),
                getCategoryProgress(categoryId).wrong + 1
            )
            editor.putInt(gameKey(gameId, "wrong"), getGameProgress(gameId).wrong + 1)
        }
    }

    /**
     * Each missing key reads as 0, so an unknown id gives an all-zero ItemProgress.
     */
    fun getItemProgress(itemId: String): ItemProgress =
        ItemProgress(
            seen = preferences.getInt(itemKey(itemId, "seen"), 0),
            correct = preferences.getInt(itemKey(itemId, "correct"), 0),
            wrong = preferences.getInt(itemKey(itemId, "wrong"), 0),
            lastPlayedAt = preferences.getLong(itemKey(itemId, "last"), 0L)
        )

    /**
     * A missing seen set falls back to an empty set instead of null.
     */
    fun getCategoryProgress(categoryId: String): CategoryProgress =
        CategoryProgress(
            plays = preferences.getInt(categoryKey(categoryId, "plays"), 0),
            correct = preferences.getInt(categoryKey(categoryId, "correct"), 0),
            wrong = preferences.getInt(categoryKey(categoryId, "wrong"), 0),
            seenItemIds = preferences.getStringSet(categoryKey(categoryId, "seen"), emptySet())
                ?: emptySet()
        )

    fun getGameProgress(gameId: String): GameProgress =
        GameProgress(
            plays = preferences.getInt(gameKey(gameId, "plays"), 0),
            correct = preferences.getInt(gameKey(gameId, "correct"), 0),
            wrong = preferences.getInt(gameKey(gameId, "wrong"), 0),
            bestStreak = preferences.getInt(gameKey(gameId, "bestStreak"), 0)
        )

    fun getOverallProgress(): OverallProgress {
        // Takes one snapshot of every stored entry, so both scans below work on the same keys.
        val allValues = preferences.all
        // Only the outer prefix and suffix are removed, so item.a.b.seen yields the id a.b.
        val wordsSeen = allValues.keys
            .filter { it.startsWith("item.") && it.endsWith(".seen") }
            .count { getItemProgress(it.removePrefix("item.").removeSuffix(".seen")).seen > 0 }
        // Every recorded game has a plays key, so no game is missed. Two games with plays 3 and 1
        // and correct 2 and 0 give totalPlays 4 and totalCorrect 2.
        val gameProgress = allValues.keys
            .filter { it.startsWith("game.") && it.endsWith(".plays") }
            .map { getGameProgress(it.removePrefix("game.").removeSuffix(".plays")) }
        // bestStreak is the highest across games, or 0 when no game has been recorded.
        return OverallProgress(
            wordsSeen = wordsSeen,
            totalCorrect = gameProgress.sumOf { it.correct },
            totalWrong = gameProgress.sumOf { it.wrong },
            totalPlays = gameProgress.sumOf { it.plays },
            bestStreak = gameProgress.maxOfOrNull { it.bestStreak } ?: 0
        )
    }

    fun clearAllProgress() {
        // Removes every key in this preferences file, not only the progress counters.
        preferences.edit().clear().apply()
    }

    /**
     * All puts in the block go into one editor and are applied together.
     */
    private fun editCounts(block: (SharedPreferences.Editor) -> Unit) {
        preferences.edit().apply {
            block(this)
            apply()
        }
    }

    /**
     * For example, item w1 with metric seen gives the key item.w1.seen.
     */
    private fun itemKey(itemId: String, metric: String) = "item.$itemId.$metric"

    private fun categoryKey(categoryId: String, metric: String) = "category.$categoryId.$metric"

    private fun gameKey(gameId: String, metric: String) = "game.$gameId.$metric"

    companion object {
        /**
         * Public so other code can open the same preferences file.
         */
        const val PREFS_NAME = "mavs_learning_progress"
    }
}
