/*
 * Kotlinx-serializable single dialog turn that pairs a role string, matching one of the companion
 * constants, with its message content.
 */
package business.message.conversation.member.model.bean

import kotlinx.serialization.Serializable

@Serializable
class InspirationReplyDialog {
    var role: String = ""  // assistant ,user
    var content: String = "" // 实际内容

    companion object {
        const val ROLE_USER = "user"
        const val ROLE_ASSISTANT = "assistant"
    }
}
