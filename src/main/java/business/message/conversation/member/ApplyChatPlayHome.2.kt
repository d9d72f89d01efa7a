package business.message.conversation.member

import business.message.model.bean.ChatPlayHomeBean

internal fun MemberIMPageModel.applyChatPlayHome(home: ChatPlayHomeBean?) {
    // A null home leaves the counts and the journey state unchanged.
    home?.let {
        chatPlayRemainCount = it.remainCount
        chatPlayChallengeCount = it.challengeCount
        syncFateJourneyOpenedFromRemote(it.journey)
    }
}
