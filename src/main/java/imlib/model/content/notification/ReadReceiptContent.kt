/*
 * Carries a read receipt saying which user has read up to which message in a conversation,
 * deserialized from snake_case keys.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ReadReceiptContent : NotificationContent() {
    @SerialName("from_user_id")
    val fromUserId: String = ""
    @SerialName("last_read_message_id")
    var lastReadMessageId: ULong = 0u
        private set
    @SerialName("conversation_id")
    val conversationId: String = ""

    /**
     * Joins all three fields, so user u1 in conversation c9 having read message 42 gives
     * "u1-c9-42".
     */
    override val hash: String
        get() = "$fromUserId-$conversationId-$lastReadMessageId"
    override val name: String
        get() = ""
    override val persist: Boolean
        get() = false
    override val scene: Int
        get() = 99
    /**
     * Typed Nothing?, so it can only ever be null.
     */
    override val thumbnail: Nothing?
        get() = null
    override val summary: String
        get() = ""
}
