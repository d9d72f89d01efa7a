/*
 * Merges a chat-play home response into MemberIMPageModel: counts, price and journey state first,
 * then the current chat-play session. The incoming session is compared with the held one and with
 * dismissedChatPlaySessionIds to adopt it, poll for settlement, load its settled form or clear it.
 * The one-argument overload updates only the counts and the opened journey state.
 */
package business.message.conversation.member

import business.account.model.singleton.AccountManager
import business.message.model.bean.ChatPlayHomeBean

internal fun MemberIMPageModel.applyChatPlayHome(
    home: ChatPlayHomeBean?,
    clearSettled: Boolean,
) {
    if (home != null) {
        chatPlayRemainCount = home.remainCount
        chatPlayChallengeCount = home.challengeCount
        chatPlayPrice = home.price
        syncFateJourneyOpenedFromRemote(home.journey)
        trackJourneyGrowth(home.journey)
        applyCompanionFromJourney(home.journey)
    }

    // A session with an empty id counts as absent, so control falls to the branches that inspect
    // the held session.
    val activeSession = home?.session?.takeIf { it.id.isNotEmpty() }
    if (activeSession?.status == 1 && activeSession.id !in dismissedChatPlaySessionIds) {
        val previous = chatPlaySession
        // For a repeated session id, invited and peerAbsent stay true once either copy has them
        // set, and an invited session is also marked peer-absent.
        chatPlaySession = if (previous?.id == activeSession.id) {
            activeSession.copy(
                invited = activeSession.invited || previous.invited,
                peerAbsent =
                    activeSession.peerAbsent ||
                    activeSession.invited ||
                    previous.invited ||
                    previous.peerAbsent,
            )
        } else {
            activeSession
        }
        val sid = activeSession.id
        // Settlement polling starts for playType 2 or 4, or once this account has answered.
        if (activeSession.playType == 2 ||
            activeSession.playType == 4 ||
            activeSession.selfAnswered ||
            activeSession.answers.containsKey(AccountManager.accountId)
        ) {
            startChatPlaySettleWaitPoll(sid)
        }
    } else if (chatPlaySession?.status == 1) {
        // The response has no active session but the held one is still active, so its settled form
        // is fetched unless it was dismissed.
        val sid = chatPlaySession?.id.orEmpty()
        if (sid.isNotEmpty() && sid !in dismissedChatPlaySessionIds) {
            loadSettledChatPlaySession(sid)
        } else {
            chatPlaySession = null
        }
    } else if (chatPlaySession?.takeIf { clearSettled }?.status == 2) {
        chatPlaySession?.id?.takeIf { it.isNotEmpty() }?.let { dismissedChatPlaySessionIds.add(it) }
        chatPlaySession = null
    } else if (chatPlaySession?.status == 2) {
        if (chatPlaySession?.id in dismissedChatPlaySessionIds) {
            chatPlaySession = null
        }
    }
}

internal fun MemberIMPageModel.applyChatPlayHome(home: ChatPlayHomeBean?) {
    home?.let {
        chatPlayRemainCount = it.remainCount
        chatPlayChallengeCount = it.challengeCount
        syncFateJourneyOpenedFromRemote(it.journey)
    }
}
