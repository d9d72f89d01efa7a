/*
 * Posts a cancel request for a chat-play session, then shows the fate-journey play dialog for this
 * page model.
 */
package business.message.conversation.member

import business.message.model.bean.ChatPlaySessionBean
import business.message.widget.showFateJourneyPlayDialog
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsSuccessResultSafe

internal suspend fun MemberIMPageModel.cancelChatPlaySession(
    session: ChatPlaySessionBean?
) {
    BaseAPI
        .path("v1/chat_play/session/cancel")
        .setRawContent(buildJsonObject {
            put("session_id", session!!.id)
        })
        .requestAsSuccessResultSafe()
    // The dialog is a UI call, so it is switched onto the main dispatcher; the request's result is
    // not checked before the dialog appears.
    withContext(Dispatchers.Main) {
        showFateJourneyPlayDialog(this@cancelChatPlaySession)
    }
}
