/*
 * Sends the exit request for the room named by the conversation's target ID. It then switches to
 * the main dispatcher to run either the cleanup task or the failure task.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import imlib.model.bean.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

internal class ExitRoomTask(
    private val conversation: Conversation,
    private val model: VoiceRoomIMPageModel,
    private val callback: () -> Unit,
    private val onFailure: () -> Unit,
) {
    suspend operator fun invoke() {
        val result = BaseAPI.path("v1/chat_room/exit")
            .addBody("id", conversation.targetId)
            .requestAsSuccessResultSafe()
        // Local teardown runs only when this result is true. Otherwise only onFailure runs, and
        // the room state, the engine and the saved room ID stay as they were.
        if (result) {
            withContext(Dispatchers.Main) {
                ExitRoomCleanupTask(model, callback).invoke()
            }
        } else {
            withContext(Dispatchers.Main) {
                ExitRoomFailureTask(onFailure).invoke()
            }
        }
    }
}
