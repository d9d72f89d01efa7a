/*
 * Serializable message whose summary joins senderName with an action phrase picked by
 * partnerMsgType, recomputed on every summary call; SerialName maps the fields to snake_case JSON
 * keys.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class MateBehaviorContent : MessageContent() {
    @SerialName("sender_id")
    var senderId: String = ""
    @SerialName("send_name")
    var senderName: String = ""
    @SerialName("partner_msg_type")
    var partnerMsgType: Int = 0

    override fun summary(direction: MessageDirection): String {
        return "[搭子提醒：$senderName$msgContent]"
    }

    // Text describing the partner's action for the given partnerMsgType
    val msgContent: String
        get() {
            // Codes 1 to 4 pick fixed phrases; any other code, including the default 0, gives an
            // empty string, so summary shows only the name.
            return when (partnerMsgType) {
                1 -> {
                    "唤醒了达咩"
                }

                2 -> {
                    "发布了一篇帖子"
                }

                3 -> {
                    "发布了一条好声音"
                }

                4 -> {
                    "发布了一个搭子招募"
                }

                else -> {
                    ""
                }
            }
        }
}
