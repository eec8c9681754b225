/*
 * Wraps one TextToSpeech engine that the constructor starts; speak does nothing until the engine's
 * init callback reports success and sets US English, a slower rate and a raised pitch. Each speak
 * call replaces any queued speech, and after shutdown every call does nothing.
 */
package com.example.mavswordplayground.speech

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

/**
 * Thin wrapper around Android Text-to-Speech.
 */
class SpeechManager(context: Context) {
    private var tts: TextToSpeech? = null
    private var ready: Boolean = false

    init {
        tts = TextToSpeech(context.applicationContext) { status ->
            ready = status == TextToSpeech.SUCCESS
            if (ready) {
                tts?.language = Locale.US
                tts?.setSpeechRate(0.85f)
                tts?.setPitch(1.08f)
            }
        }
    }

    fun speak(text: String) {
        if (!ready || text.isBlank()) return
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "mavs-word-$text")
    }

    fun stop() {
        tts?.stop()
    }

    fun shutdown() {
        tts?.stop()
        tts?.shutdown()
        tts = null
    }
}
