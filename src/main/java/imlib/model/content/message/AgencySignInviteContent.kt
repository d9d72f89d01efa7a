/*
 * Serializable message payload that bundles invite and agency beans with an invite id and a
 * creation time; its summary ignores the direction and is built from the invite name.
 */
package imlib.model.content.message

import business.me.model.bean.AgencyInfoBean
import business.me.model.bean.InviteStreamerBean
import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable

/**
 * 公会签约消息
 */
@Serializable
class AgencySignInviteContent : MessageContent() {
    var bean: InviteStreamerBean? = null
    var info: AgencyInfoBean? = null
    var inviteId: String = ""
    var createTime: Long = 0

    override fun summary(direction: MessageDirection): String {
        // If bean or its invite is null, the string template inserts the literal text null in
        // place of the name.
        return "[公会邀请]${bean?.invite?.name}邀请你加入公会"
    }
}
