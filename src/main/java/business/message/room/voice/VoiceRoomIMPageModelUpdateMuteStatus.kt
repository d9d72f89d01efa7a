/*
 * Sends a mic status change for one seat of the conversation's room and runs the caller's callback
 * on the main thread only when the change succeeds.
 */
package business.message.room.voice

import business.model.api.updateMicStatus
import imlib.model.bean.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VoiceRoomIMPageModel.updateMuteStatus(conversation: Conversation, seatNumber: Int, disabled: Boolean, callback: () -> Unit) {

    val success = updateMicStatus(conversation.targetId, seatNumber, disabled)
    if (success) {
        withContext(Dispatchers.Main) {
            callback()
        }
    }
}
