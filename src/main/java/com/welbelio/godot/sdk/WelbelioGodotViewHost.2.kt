package com.welbelio.godot.sdk

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Walks down ContextWrapper layers until an Activity is found, and throws if there is none.
 */
private fun Context.requireActivity(): Activity {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    error("WelbelioGameView requires an Activity context")
}
