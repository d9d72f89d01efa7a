package business.message.conversation

import imlib.model.bean.Message

private fun collectGroupSenderIds(model: ConversationIMPageModel): Set<String> {
    //拿到缓存的sender
    val cached = model.observedGroupSenderIDs
    val newSenders = model.data
        .mapNotNull { (it as? Message)?.senderId }
        .filter(model::isGroupAccountID)
    // Cached IDs keep hidden senders monitored after their messages leave data.
    return cached + newSenders
}
