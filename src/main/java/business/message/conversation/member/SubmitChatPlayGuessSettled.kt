/*
 * Applies a guess-submission result to the page model and reports it to ChatPlayTrack as answer
 * type 2.
 */
package business.message.conversation.member

import business.message.ChatPlayTrack
import business.message.model.bean.ChatPlaySessionBean
import library.request.Result

/**
 * 文件索引：
 * 1. `settleChatPlayGuess` 先重置 `chatPlayAnswering`；没有 [Result] 或 data 空时不再做别的。
 * 2. 有 [ChatPlaySessionBean] 时：按原顺序停 settle 轮询、上报埋点、写入本地 [MemberIMPageModel.chatPlaySession]、若 status == 2 则递增挑战次数并尝试上报完成埋点。
 */
internal fun settleChatPlayGuess(
    model: MemberIMPageModel,
    result: Result<ChatPlaySessionBean>?,
    costType: String,
) {
    // This is cleared before the null checks, so a failed or empty response still takes the model
    // out of the answering state.
    model.chatPlayAnswering = false
    if (result == null) return
    val session = result.data ?: return
    model.stopChatPlaySettleWaitPoll()
    // A matched value is sent only when the session is settled (status 2); otherwise null is
    // passed.
    ChatPlayTrack.answer(
        2,
        costType,
        if (session.status == 2) session.matched else null,
    )
    model.chatPlaySession = session
    if (session.status == 2) {
        model.chatPlayChallengeCount += 1
        model.trackChatPlayCompleteIfNeeded(session)
    }
}
