/*
 * Shows a fixed toast after a 500 ms wait, so it must run inside a coroutine.
 */
package business.message.room.voice

import kotlinx.coroutines.delay
import platform.util.toast

internal suspend fun showBlockedToast() {
    delay(500)
    toast("你已被拉黑")
}
