/*
 * Posts a raw JSON body to v1/chat_play/viewing with friend_id and viewing set to false. The
 * request goes through requestAsSuccessResultSafe, and nothing is returned to the caller.
 */
package business.message.conversation.member

import business.model.api.BaseAPI
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsSuccessResultSafe

/**
 * [MemberIMPageModel.stopChatPlayViewingHeartbeat]的module层
 * 这是其中的固定步骤
 */
internal class MemberIMPageModelStopChatPlayViewingHeartbeat1(
    private val friendId: String
) {
    suspend fun execute() {
        BaseAPI.path("v1/chat_play/viewing").setRawContent(
            buildJsonObject {
                put("friend_id", friendId)
                put("viewing", false)
            }
        ).requestAsSuccessResultSafe(false, false)
    }
}
