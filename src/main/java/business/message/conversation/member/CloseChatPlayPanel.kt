/*
 * Posts the chat-play cancel request for a non-null session, using the same endpoint as
 * cancelChatPlaySession but with no follow-up dialog.
 */
package business.message.conversation.member

import business.message.model.bean.ChatPlaySessionBean
import business.model.api.BaseAPI
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsSuccessResultSafe

internal suspend fun closeChatPlayPanel(
    session: ChatPlaySessionBean
) {
    BaseAPI
        .path("v1/chat_play/session/cancel")
        .setRawContent(buildJsonObject {
            put("session_id", session.id)
        })
        .requestAsSuccessResultSafe()
}
