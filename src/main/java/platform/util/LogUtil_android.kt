package platform.util

import android.util.Log
import platform.debugMode

/**
 * Every overload logs at error priority, and only when debugMode is true.
 */
actual fun log(message: String) {
    if (debugMode) Log.e("", message)
}

actual fun log(tag: String, message: String) {
    if (debugMode) Log.e(tag, message)
}

actual fun log(throwable: Throwable) {
    if (debugMode) Log.e("", throwable.stackTraceToString())
}

actual fun log(tag: String, throwable: Throwable) {
    if (debugMode) Log.e(tag, throwable.stackTraceToString())
}
