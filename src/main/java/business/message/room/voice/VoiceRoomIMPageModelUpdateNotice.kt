/*
 * Posts the new notice to the chat-room update endpoint; only on success does it save the notice
 * into the local conversation extras, dispatch the changed values, then toast and run the
 * callback.
 */
package business.message.room.voice

import business.im.WelbelioClient
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import platform.util.toast

suspend fun VoiceRoomIMPageModel.updateNotice(
    notice: String,
    callback: () -> Unit
) {
    // chatRoom?.id passes null when no chat room is set.
    val isSuccess = BaseAPI.path("v1/chat_room/update_notice")
        .addBody("id", chatRoom?.id)
        .addBody("notice", notice)
        .requestAsSuccessResultSafe()
    if (isSuccess) {
        // Store the new notice in the local conversation extras and publish the change
        WelbelioClient.work { client ->
            client.config.conversationDB.updateExtrasById(conversationId) {
                it["notice"] = notice
            }?.let { client.dispatchConversationColumnValues(it) }
        }
        // Switches to Main for the UI work; on failure neither runs.
        withContext(Dispatchers.Main) {
            toast("修改成功！")
            callback()
        }
    }
}
