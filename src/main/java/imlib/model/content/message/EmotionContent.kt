/*
 * Message content for an emoticon from a pack, serialized with kotlinx; its summary ignores
 * direction and always returns the same bracketed label.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class EmotionContent : MessageContent() {

    @SerialName("pack_id")
    var packId: String = ""
    var name: String = ""
    var url: String = ""

    override fun summary(direction: MessageDirection): String {
        return "[表情]"
    }

    companion object {
        /**
         * Builds a fresh instance and overwrites all three empty-string defaults with the given
         * values.
         */
        fun create(packId: String, name: String, url: String): EmotionContent {
            return EmotionContent().apply {
                this.packId = packId
                this.name = name
                this.url = url
            }
        }
    }
}
