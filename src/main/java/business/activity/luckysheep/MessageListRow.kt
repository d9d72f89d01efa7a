/*
 * Sealed row type for a message list: each row wraps either a conversation or an entry config.
 */
package business.activity.luckysheep

import imlib.model.bean.Conversation

internal sealed class MessageListRow {
    data class ConversationRow(val conversation: Conversation) : MessageListRow()
    data class LuckySheepEntry(val config: LuckySheepMessageEntryConfig) : MessageListRow()
}
