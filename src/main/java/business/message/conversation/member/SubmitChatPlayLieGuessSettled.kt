/*
 * Follows the same settling flow as the guess variant, but reports the answer to ChatPlayTrack as
 * type 4.
 */
package business.message.conversation.member

import business.message.ChatPlayTrack
import business.message.model.bean.ChatPlaySessionBean
import library.request.Result

/**
 * 文件索引：
 * 1. `settleChatPlayLieGuess` 先重置 `chatPlayAnswering`；无 result/data 时不再做别的。
 * 2. 有会话数据时，停止 settle 轮询、上报埋点、写入会话；若 status == 2 则递增 `chatPlayChallengeCount` 并调用 `trackChatPlayCompleteIfNeeded`。
 */
internal fun settleChatPlayLieGuess(
    model: MemberIMPageModel,
    result: Result<ChatPlaySessionBean>?,
    costType: String,
) {
    model.chatPlayAnswering = false
    if (result == null) return
    val session = result.data ?: return
    // The poll is stopped only when session data came back; on a null result any running settle
    // poll keeps going.
    model.stopChatPlaySettleWaitPoll()
    ChatPlayTrack.answer(
        4,
        costType,
        if (session.status == 2) session.matched else null,
    )
    model.chatPlaySession = session
    if (session.status == 2) {
        model.chatPlayChallengeCount += 1
        model.trackChatPlayCompleteIfNeeded(session)
    }
}
