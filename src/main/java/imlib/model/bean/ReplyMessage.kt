/*
 * Serializable record of a replied-to message: its id, sender id and name, and a summary. The
 * companion create fills a fresh instance, storing replyId as id.
 */
package imlib.model.bean

import kotlinx.serialization.Serializable

@Serializable
class ReplyMessage {
    var id: ULong = 0UL
    var senderId: String = ""
    var senderName: String = ""
    var summary: String = "" // 摘要, 外层自己组装

    companion object {
        fun create(
            replyId: ULong,
            senderId: String,
            senderName: String,
            summary: String
        ): ReplyMessage {
            return ReplyMessage().apply {
                this.id = replyId
                this.senderId = senderId
                this.senderName = senderName
                this.summary = summary
            }
        }
    }
}
