/*
 * Completes a quick chat play start: it clears the starting flag, applies price and journey
 * tracking from home, and, only when the result holds a session with a non-empty id, records
 * analytics and pushes the session update.
 */
package business.message.conversation.member

import business.message.ChatPlayTrack
import business.message.model.bean.ChatPlayHomeBean
import business.message.model.bean.ChatPlaySessionBean
import library.request.Result

internal fun MemberIMPageModel.finishChatPlayQuick(
    home: ChatPlayHomeBean?,
    result: Result<ChatPlaySessionBean>?,
    remainBefore: Int,
    isFree: Boolean,
    playType: Int
) {
    // The flag is cleared first, so it resets even when both home and result are null.
    chatPlayStarting = false
    home?.let {
        chatPlayPrice = it.price
        trackJourneyGrowth(it.journey)
    }
    result?.data
        ?.takeIf { it.id.isNotEmpty() }
        ?.let { session ->
            val tracked = home?.remainCount ?: (remainBefore - if (isFree) 1 else 0).coerceAtLeast(0)
            ChatPlayTrack.start(playType, isFree, tracked)
            if (!isFree) ChatPlayTrack.paySuccess("quick_bar", home?.price ?: chatPlayPrice)
            onChatPlaySessionUpdated(
                session = session,
                remainCount = tracked,
                challengeCount = home?.challengeCount ?: chatPlayChallengeCount,
                showToastMessage = !isFree
            )
        }
}
