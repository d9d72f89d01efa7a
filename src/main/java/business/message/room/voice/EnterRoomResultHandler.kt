/*
 * Moves the enter-room outcome onto the main dispatcher and runs EnterRoomFinishTask there, so the
 * pending-enter cleanup and the page pop happen on the main thread.
 */
package business.message.room.voice

import imlib.model.bean.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EnterRoomResultHandler(
    private val conversation: Conversation,
) {
    suspend operator fun invoke(success: Boolean) {
        withContext(Dispatchers.Main) {
            EnterRoomFinishTask(conversation, success).invoke()
        }
    }
}
