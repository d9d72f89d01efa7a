/*
 * Waits three minutes, uploads a not-replied report for the target, and then removes the target's
 * entry from jobMap.
 */
package business.message.conversation.member

import business.model.api.uploadNotReply
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun waitAndClearJob(targetId: String) {
    // 180 seconds is converted to milliseconds.
    delay(180.toLong() * 1000)
    uploadNotReply(targetId)

    // jobMap is only changed on the main dispatcher.
    withContext(Dispatchers.Main) {
        jobMap.remove(targetId)
    }
}
