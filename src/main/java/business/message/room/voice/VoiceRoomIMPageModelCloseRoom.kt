/*
 * Sends a status update of 2 for the conversation's target, then switches to the main dispatcher
 * to run either closeRoomSuccess or onFailure.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import imlib.model.bean.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

/*
 * 关闭房间，成功和失败的回调都在主线程执行
 */
suspend fun VoiceRoomIMPageModel.closeRoom(
    conversation: Conversation,
    callback: (() -> Unit)? = null,
    onFailure: (() -> Unit)? = null,
) {
    val result = BaseAPI
        .path("v1/chat_room/update_status")
        .addBody("id", conversation.targetId)
        .addBody("status", 2)
        .requestAsSuccessResultSafe()
    // Only an explicit true counts as success; false or null goes to onFailure.
    if (result == true){
        withContext(Dispatchers.Main){
            closeRoomSuccess(callback = callback, conversation = conversation)
        }
    } else {
        withContext(Dispatchers.Main){
            onFailure?.invoke()
        }
    }
}
