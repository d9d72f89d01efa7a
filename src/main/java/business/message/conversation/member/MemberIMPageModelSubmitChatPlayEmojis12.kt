/*
 * Finishes an emoji submission by clearing chatPlayAnswering. For a result with data, it tracks
 * the answer, stores the new session and polls for settlement by the session id.
 */
package business.message.conversation.member

import business.message.ChatPlayTrack
import business.message.model.bean.ChatPlaySessionBean
import library.request.Result

/**
 * [MemberIMPageModel.submitChatPlayEmojis]的module层
 * 这是其中的固定步骤
 */
internal class MemberIMPageModelSubmitChatPlayEmojis12(
    private val model: MemberIMPageModel,
    private val result: Result<ChatPlaySessionBean>?,
    private val costType: String
) {
    fun execute() {
        model.chatPlayAnswering = false
        // A null result or null data stops here, with the flag already cleared.
        val newSession = result?.data ?: return
        ChatPlayTrack.answer(2, costType)
        model.chatPlaySession = newSession

        //轮询等待结算
        model.startChatPlaySettleWaitPoll(newSession.id)
    }
}
