/*
 * Carries one message reply decoded by kotlinx.serialization, with snake_case keys mapped through
 * SerialName; fields absent from the input keep their zero or null defaults.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MsgReply {
    @SerialName("msg_id")
    var msgId: ULong = 0u

    @SerialName("create_time")
    var createTime: Long = 0

    var ext: String? = null

    var extra: Map<String, String>? = null

    var sender: Account? = null

    @SerialName("sender_admin")
    var senderAdmin: Int = 0

    @SerialName(value = "sender_title")
    var senderTitle: String? = null

    @SerialName(value = "sender_nick_name")
    var senderNickname: String? = null
}
