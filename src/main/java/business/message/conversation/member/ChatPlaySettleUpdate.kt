/*
 * Refreshes chat-play session state from a newer in-progress session and an optional home
 * snapshot.
 */
package business.message.conversation.member

import business.message.model.bean.ChatPlayHomeBean
import business.message.model.bean.ChatPlaySessionBean

/**
 * 结算等待轮询中拿到较新的进行中会话后，刷新会话状态。
 *
 * 剩余次数与挑战次数优先取 [home]，为空时沿用当前值。
 */
internal fun MemberIMPageModel.settleChatPlayUpdate(newerPlaying: ChatPlaySessionBean, home: ChatPlayHomeBean?) {
    val remain = home?.remainCount ?: chatPlayRemainCount
    val ch = home?.challengeCount ?: chatPlayChallengeCount
    // Example: a home with remainCount 3 and a null challengeCount passes 3 and the current
    // chatPlayChallengeCount.
    onChatPlaySessionUpdated(newerPlaying, remain, ch)
}
