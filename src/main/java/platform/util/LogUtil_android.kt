package platform.util

import android.util.Log
import platform.debugMode

/**
 * Every overload logs at error priority, and only when debugMode is true.
 */
fun log(message: String) {
    if (debugMode) Log.e("", message)
}

fun log(tag: String, message: String) {
    if (debugMode) Log.e(tag, message)
}

fun log(throwable: Throwable) {
    if (debugMode) Log.e("", throwable.stackTraceToString())
}

fun log(tag: String, throwable: Throwable) {
    if (debugMode) Log.e(tag, throwable.stackTraceToString())
}

// The same JVM signatures as log(message) / log(throwable) above, hence the JVM names.
@JvmName("logThis")
fun String.log() = log(this)

@JvmName("logThis")
fun Throwable.log() = log(this)
