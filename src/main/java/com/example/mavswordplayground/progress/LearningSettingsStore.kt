/*
 * Reads and writes the grown-up learning settings as four keys in one private SharedPreferences
 * file, turning them into a LearningSettings value and back. getSettings fills any missing boolean
 * with true and rebuilds the difficulty from its stored enum name, while save writes all four
 * keys, so a value saved here comes back unchanged through the same key constants.
 */
package com.example.mavswordplayground.progress

import android.content.Context

/**
 * Simple local-device settings store.
 *
 * This keeps grown-up controls scoped to this Android installation. It is not account-based
 * and does not sync to the cloud.
 */
class LearningSettingsStore(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getSettings(): LearningSettings {
        val soundOn = preferences.getBoolean(KEY_SOUND_ON, true)
        val autoSpeak = preferences.getBoolean(KEY_AUTO_SPEAK, true)
        val showWords = preferences.getBoolean(KEY_SHOW_WORDS, true)
        // Unknown or missing stored names fall back to Easy
        val parsedMode = runCatching {
            LearningDifficultyMode.valueOf(preferences.getString(KEY_DIFFICULTY, LearningDifficultyMode.Easy.name).orEmpty())
        }.getOrDefault(LearningDifficultyMode.Easy)

        return LearningSettings(
            soundOn = soundOn,
            autoSpeak = autoSpeak,
            showWords = showWords,
            difficultyMode = parsedMode
        )
    }

    /**
     * All four keys go into one editor and are committed together; apply writes to disk in the
     * background, but a following getSettings already sees the new values.
     */
    fun save(settings: LearningSettings) {
        preferences
            .edit()
            .putBoolean(KEY_SOUND_ON, settings.soundOn)
            .putBoolean(KEY_AUTO_SPEAK, settings.autoSpeak)
            .putBoolean(KEY_SHOW_WORDS, settings.showWords)
            .putString(KEY_DIFFICULTY, settings.difficultyMode.name)
            .apply()
    }

    fun clearForDebug() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val PREFS_NAME = "mavs_learning_settings"
        private const val KEY_SOUND_ON = "sound_on"
        private const val KEY_AUTO_SPEAK = "auto_speak"
        private const val KEY_SHOW_WORDS = "show_words"
        private const val KEY_DIFFICULTY = "difficulty"
    }
}
