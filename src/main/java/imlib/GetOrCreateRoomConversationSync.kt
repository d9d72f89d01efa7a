/*
 * Follows the same lookup-or-create path as the member variant, but for a room, and fills only the
 * reminder and draft fields.
 */
package imlib

import imlib.model.bean.Conversation
import imlib.model.bean.IMember
import imlib.model.bean.IRoom
import imlib.model.bean.Reminder
import kotlin.jvm.internal.Ref

internal fun IMClient.getOrCreateRoomConversationSync(
    config: IMConfig,
    conversationId: String,
    created: Ref.BooleanRef,
    target: IRoom,
    sender: IMember,
    prefix: String?,
    hideOnCreate: Boolean,
    createAction: ((Conversation) -> Unit)?
): Pair<Conversation, Boolean> {
    val r = config.conversationDB.getById(conversationId) ?: let {
        created.element = true
        Conversation.createRoom(target, sender, prefix, hideOnCreate).apply {
            createAction?.invoke(this)
            this@getOrCreateRoomConversationSync.config.conversationDB.insert(this)
            lastReminder = config.reminderDB.getLastByUniqueId(Reminder.TYPE_CONVERSATION, conversationId)
            sendMessageDraft = config.sendMessageDraftDB.getById(0, conversationId)
        }.also {
            // A new conversation created hidden is stored but not dispatched to listeners.
            if (!hideOnCreate) {
                dispatchConversationReceived(it, false)
            }
        }
    }
    // The caller reads the same ref, so a true value it set before the call stays true in the
    // result.
    return r to created.element
}
