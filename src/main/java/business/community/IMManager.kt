package business.community

import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import imlib.core.database.model.entity.ConversationColumns
import imlib.model.bean.Conversation

/**
 * The IM side of a personal page, over WelbelioClient's current client.
 */
internal object IMManager {
    /** The one-to-one conversation between the signed-in account and [accountId]. */
    fun conversationGetter(accountId: String) = MemberConversationGetter(accountId)
}

internal class MemberConversationGetter(val accountId: String) {
    /** The id getOrCreateMemberConversationSync gives the conversation (target first, then self). */
    val conversationId: String
        get() = Conversation.makeMemberId(accountId, AccountManager.accountId)

    /**
     * Announces the stored unread count of this conversation again to the conversation-column
     * observers, so badges and the conversation list show the current number. Without a client or
     * a stored conversation nothing happens.
     */
    suspend fun refreshUnReadCount() {
        val client = WelbelioClient.client ?: return
        val conversation = client.getConversation(conversationId) ?: return
        client.dispatchConversationColumnValues(
            conversationId,
            arrayOf(ConversationColumns.unreadCount(conversation.unreadCount)),
        )
    }
}
