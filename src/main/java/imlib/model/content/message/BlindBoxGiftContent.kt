/*
 * Serializable message payload for a blind-box gift from one member to a list of target members,
 * with optional text.
 */
package imlib.model.content.message

import business.model.bean.Member
import imlib.model.content.MessageContent
import kotlinx.serialization.Serializable

@Serializable
class BlindBoxGiftContent : MessageContent() {
    var sender: Member? = null
    /**
     * An absent key decodes to an empty list rather than null.
     */
    var targets: List<Member> = emptyList()
    var content: String? = null
}
