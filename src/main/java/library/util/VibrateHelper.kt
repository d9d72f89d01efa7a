package library.util

import platform.vibrate

object VibrateHelper {
    /** A short vibration as feedback, when vibrate is true. */
    fun vibrateWrapper(vibrate: Boolean) {
        if (vibrate) vibrate()
    }
}
