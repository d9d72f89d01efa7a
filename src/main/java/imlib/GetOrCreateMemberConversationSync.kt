/*
 * Returns the stored member conversation for an id, or builds, stores and announces a new one,
 * reporting creation through the shared flag.
 */
package imlib

import imlib.model.bean.Conversation
import imlib.model.bean.IMember
import imlib.model.bean.Reminder
import kotlin.jvm.internal.Ref

internal fun IMClient.getOrCreateMemberConversationSync(
    config: IMConfig,
    conversationId: String,
    created: Ref.BooleanRef,
    target: IMember,
    sender: IMember,
    prefix: String?,
    hideOnCreate: Boolean,
    createAction: ((Conversation) -> Unit)?,
    targetId: String,
    senderId: String
): Pair<Conversation, Boolean> {
    val r = config.conversationDB.getById(conversationId) ?: let {
        created.element = true
        Conversation.createMember(target, sender, prefix, hideOnCreate).apply {
            // The hook runs before the insert, so its changes are in place when the conversation
            // is stored.
            createAction?.invoke(this)
            this@getOrCreateMemberConversationSync.config.conversationDB.insert(this)
            // These fields are loaded from the other stores after the insert, keyed by the
            // conversation id; friendship uses the target and sender ids.
            lastReminder = config.reminderDB.getLastByUniqueId(Reminder.TYPE_CONVERSATION, conversationId)
            sendMessageDraft = config.sendMessageDraftDB.getById(0, conversationId)
            intimacy = config.intimacyDB.getByConversationId(conversationId)
            friendship = config.friendshipDB.getById(targetId, senderId)
        }.also {
            if (!hideOnCreate) {
                dispatchConversationReceived(it, false)
            }
        }
    }
    // The flag comes from the shared ref, so a true value set earlier by the caller is returned
    // even when the lookup found the conversation.
    return r to created.element
}
