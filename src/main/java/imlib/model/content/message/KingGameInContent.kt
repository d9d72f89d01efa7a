/*
 * Serializable message content with seq, ack, time, index and an optional questioner id; the
 * companion factory fills all but questionerId, takes the sender from the current account and uses
 * the target as receiver.
 */
package imlib.model.content.message

import business.account.model.singleton.AccountManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.util.syncCurrentTime

@Serializable
class KingGameInContent: KingGameBaseContent() {
    var seq: Long = 0L
    var ack: Long = 0L
    @SerialName("time")
    var inGameTime: Long = 0L
    var index: Int = 0
    var questionerId: String? = null

    companion object {
        fun create(
            targetId: String,
            index: Int,
            seq: Long = syncCurrentTime(),
            ack: Long = 0L
        ): KingGameInContent {
            val content = KingGameInContent()
            content.seq = seq
            content.ack = ack
            // The time is read again here, apart from seq's default, so the two values may differ;
            // it serializes under the key "time".
            content.inGameTime = syncCurrentTime()
            content.index = index
            content.senderId = AccountManager.accountId
            content.receiverId = targetId
            return content
        }
    }
}
