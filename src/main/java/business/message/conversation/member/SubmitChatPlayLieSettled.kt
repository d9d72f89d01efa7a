/*
 * Stores the session returned for a submitted lie and tracks it as answer type 4 with no matched
 * value.
 */
package business.message.conversation.member

import business.message.ChatPlayTrack
import business.message.model.bean.ChatPlaySessionBean
import library.request.Result

internal fun settleChatPlayLie(model: MemberIMPageModel, result: Result<ChatPlaySessionBean>?, costType: String) {
    model.chatPlayAnswering = false
    if (result == null) return
    val session = result.data ?: return
    ChatPlayTrack.answer(
        4,
        costType,
    )
    model.chatPlaySession = session
    // Starts settle polling for this session id; the guess settlers stop this poll once their
    // result arrives.
    model.startChatPlaySettleWaitPoll(session.id)
}
