package com.welbelio.godot.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.webkit.JavascriptInterface

private class WelbelioWebBridge(
    private val callback: WebStateCallback,
    context: Context,
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val vibrator =
        context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    /**
     * JavaScript calls arrive off the main thread, so all handling is posted to the main looper.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun postMessage(method: String?, payload: String?) {
        val methodName = method.orEmpty().trim()
        if (methodName.isEmpty()) {
            return
        }
        val rawPayload = payload.orEmpty()
        if (methodName != "vibrate") {
            mainHandler.post { callback.onBridgeMessage(methodName, rawPayload) }
            return
        }
        mainHandler.post {
            // Payload is milliseconds: "250.7" gives 250, "5000" is capped at 1000, and negatives
            // become 0. Text, NaN and infinity are rejected.
            val milliseconds = rawPayload.toDoubleOrNull()
                ?.takeIf { it.isFinite() }
                ?.toLong()
                ?.coerceIn(0, 1_000)
            if (milliseconds == null) {
                Log.w("WelbelioHaptics", "vibrate rejected: expected milliseconds")
                return@post
            }
            try {
                // Zero stops any running vibration instead of starting one.
                if (milliseconds == 0L) vibrator?.cancel()
                else vibrator?.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
            } catch (error: SecurityException) {
                Log.e("WelbelioHaptics", "vibration permission unavailable", error)
            }
        }
    }
}
