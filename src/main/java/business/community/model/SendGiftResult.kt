/*
 * Deserialized result of sending a gift; every field has a default, so keys missing from the
 * payload decode without error.
 */
package business.community.model

import business.model.bean.MsgReply
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SendGiftResult {
    var balance: Int = 0
    var hits: Int = 0
    @SerialName("show_text")
    var showText: String = ""
    @SerialName("msg_reply")
    var msgReply: MsgReply? = null
    /**
     * Null when the key is absent, which is distinct from an empty list.
     */
    @SerialName("blind_box_msg_replies")
    var blindBoxMsgReplies: List<MsgReply>? = null
    @SerialName("is_followed")
    var isFollowed: Boolean = false
}
