package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

/**
 * A drawing sent as a picture: path is the local file until the upload gives url.
 */
@Serializable
class GraffitiContent : MessageContent() {
    var path: String? = null
    var url: String? = null
    var width = 0
    var height = 0

    override fun summary(direction: MessageDirection) = "[涂鸦]"

    /**
     * Returns an empty string instead of throwing when encoding fails.
     */
    override fun toString(): String = try {
        jsonUtil.encodeToString(this)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
