/*
 * Forwards Ktor client logs to Logcat at debug level with an empty tag, only in debugMode,
 * skipping empty messages.
 */
package platform.util

import android.util.Log
import io.ktor.client.plugins.logging.Logger
import platform.debugMode

class LogcatLogger : Logger {
    override fun log(message: String) {
        if (debugMode) {
            if (message.isEmpty()) return

            Log.d("", message)
        }
    }
}
