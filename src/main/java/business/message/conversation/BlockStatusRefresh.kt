package business.message.conversation

import business.model.api.UserApi

private suspend inline fun ConversationIMPageModel.refreshBlockStatus(targetId: String) {
    // A null response or missing flag counts as not blocked.
    blocked = UserApi.isUserBlock(targetId)?.data?.isBlocked ?: false
}
