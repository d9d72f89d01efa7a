/*
 * Serializable message content recording a claimed red packet, whose summary builds a Chinese
 * notice from its sender and receiver.
 */
package imlib.model.content.message

import business.model.bean.Member
import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RedPackTakenContent : MessageContent() {
    @SerialName("pack_id")
    var packId: String = ""
    var receiver: Member? = null
    var sender: Member? = null
    @SerialName("has_taken_all")
    var hasTakenAll: Boolean = false

    override fun summary(direction: MessageDirection): String {
        // A missing receiver or sender gives an empty summary.
        val receiver = this.receiver ?: return ""
        val sender = this.sender ?: return ""
        // When the sender is mine and everything is taken, the text names the receiver, uses 你 for
        // the packet owner, and adds the all-claimed suffix.
        return "${if (!sender.mine && receiver.mine) "你" else receiver.name}领取了${if (!sender.mine) sender.name else "你"}的红包${if (sender.mine && hasTakenAll) "，你的红包已被领完" else ""}"
    }
}
