/*
 * Serializable message content with a title and share flag; its summary returns one fixed
 * bracketed label, whatever the direction.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable

@Serializable
open class InternalShareLinkContent: MessageContent() {
    var title: String = ""
    var share: Boolean = false
    override fun summary(direction: MessageDirection): String {
        return "[站内分享]"
    }
}
