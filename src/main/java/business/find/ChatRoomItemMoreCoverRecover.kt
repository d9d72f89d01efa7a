/*
 * Asks the server to restore a chat room's cover by its id, and only when the request reports
 * success runs the supervise callback.
 */
package business.find

import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

/**
 *  封面还原
 */
class ChatRoomItemMoreCoverRecover(private val chatRoom: ChatRoom, private val superviseCallback: () -> Unit) {

    suspend fun execute() {
        val requestResult =
            BaseAPI.path("v1/chat_room/cover_recover").addBody("id", chatRoom.id).requestAsSuccessResultSafe()
        if (requestResult) {
            // The callback always runs on the main dispatcher, whatever dispatcher execute was
            // called from.
            withContext(Dispatchers.Main) {
                superviseCallback.invoke()
            }
        }
    }
}
