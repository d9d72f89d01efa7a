/*
 * Serializable reply to a friend share, mapping each key to optional replies for the
 * shared-content message and the accompanying text message.
 */
package business.share.model.bean

import business.model.bean.MsgReply
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ShareToFriendResult(
  val reply: Map<String, Replies> = emptyMap()
) {
  @Serializable
  class Replies(
    @SerialName("content_msg_reply")
    var contentMsgReply: MsgReply? = null,
    @SerialName("text_msg_reply")
    var textMsgReply: MsgReply? = null
  )
}
