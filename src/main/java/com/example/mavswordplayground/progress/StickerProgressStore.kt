package com.example.mavswordplayground.progress

import android.content.Context

/**
 * Small local progress store for the learning games.
 *
 * This uses SharedPreferences so earned stickers persist on the device
 * without an account or any cloud setup.
 */
class StickerProgressStore(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getEarnedStickerIds(): Set<String> {
        // Treat the returned set as read-only, because SharedPreferences must not have its
        // returned set modified.
        return preferences.getStringSet(KEY_EARNED_STICKERS, emptySet()).orEmpty()
    }

    fun awardSticker(stickerId: String) {
        // Blank ids are ignored and never stored.
        if (stickerId.isBlank()) return

        // Builds a new set instead of changing the stored one. Re-awarding an id still updates the
        // last-earned id.
        val updated = getEarnedStickerIds() + stickerId
        preferences.edit()
            .putStringSet(KEY_EARNED_STICKERS, updated)
            .putString(KEY_LAST_EARNED_STICKER, stickerId)
            .apply()
    }

    fun clearAllProgress() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val PREFS_NAME = "mavs_sticker_progress"
        private const val KEY_EARNED_STICKERS = "earned_sticker_ids"
        private const val KEY_LAST_EARNED_STICKER = "last_earned_sticker_id"
    }
}
