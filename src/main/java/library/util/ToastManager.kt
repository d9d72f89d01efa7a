package library.util

import platform.util.toast

/**
 * Shows short messages through the platform toast.
 */
object ToastManager {
    enum class Duration { SHORT, LONG }

    fun show(message: String, duration: Duration = Duration.SHORT) {
        toast(message)
    }

    fun showToast(message: String) = show(message)
}
