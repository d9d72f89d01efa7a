/*
 * Counts the messages sent and received in a conversation between two members who are not yet
 * friends, keeping both counts as strings in that conversation's extras. When both counts reach
 * eight, a mock add-friend message is produced and both counts restart at zero. The updated extras
 * are then saved and dispatched as a column change.
 */
package imlib.core.processor

import imlib.IMClient
import imlib.core.database.model.entity.ConversationColumns
import imlib.model.bean.Conversation
import imlib.model.bean.ConversationColumnValues
import imlib.model.bean.IMember
import imlib.model.enumerate.MessageDirection
import library.extension.toIntSafe

class AddFriendStatementUpdate(
    private val targetId: String,
    private val senderId: String,
    private val direction: MessageDirection,
    private val target: IMember,
    private val sender: IMember,
) {

    suspend operator fun invoke(client: IMClient) {

        // If the members are already friends, the counters are left untouched.
        if (client.config.friendshipDB.hasFriendship(targetId, senderId)) return

        val memberId = Conversation.makeMemberId(targetId, senderId)

        val extras = client.config.conversationDB.getExtrasById(memberId)?.extras?.toMutableMap() ?: hashMapOf()

        // Hidden conversations are not counted
        if (extras.containsKey("hide")) return

        var sentCount = extras["sentMessageCount"].toIntSafe()
        var receivedCount = extras["receivedMessageCount"].toIntSafe()

        // A direction other than Send or Receive changes neither count, but the extras are still
        // saved and dispatched.
        if (direction == MessageDirection.Send) {
            sentCount++
        } else if (direction == MessageDirection.Receive) {
            receivedCount++
        }

        // After enough messages in both directions, suggest adding a friend and restart counting
        if (sentCount >= 8 && receivedCount >= 8) {
            client.mockAddFriendMessage(target, sender)
            sentCount = 0
            receivedCount = 0
        }

        extras["sentMessageCount"] = sentCount.toString()
        extras["receivedMessageCount"] = receivedCount.toString()

        client.config.conversationDB.updateExtrasById(memberId, extras)

        client.dispatchConversationColumnValues(
            ConversationColumnValues(
                conversationId = memberId,
                columnValues = arrayOf(
                    ConversationColumns.extras(extras)
                )
            )
        )
    }
}
