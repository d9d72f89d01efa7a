/*
 * Models an image message's location, size, file metadata and flags, serialized to JSON via
 * kotlinx.serialization. The isExpression and type setters both overwrite ext, so whichever is
 * assigned last decides the extension.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonNames
import library.extension.jsonUtil

@Serializable
class ImageContent : MessageContent() {
    var path: String? = null
    var image: String? = null
    var width = 0
    var height = 0
    var ext: String? = null
    var size: Long = 0
    var md5: String? = null

    @JsonNames("expression")
    var isExpression = false
        set(isExpression) {
            field = isExpression
            // Setting false clears ext to an empty string, even a "gif" that was set earlier.
            ext = if (isExpression) "gif" else ""
        }
    var type = 0 // 2 marks an animated image and forces the "gif" extension
        set(value) {
            field = value
            if (value == 2)
                ext = "gif"
        }
    var isBanned = false

    /**
     * Falls back to image when path is null or empty; getImageOrPath reverses the priority.
     */
    fun getPathOrImage() = if (!path.isNullOrEmpty()) path else image

    fun getImageOrPath() = if (!image.isNullOrEmpty()) image else path

    /**
     * Any one of the three animated signals selects the first label.
     */
    override fun summary(direction: MessageDirection) = when (isExpression || type == 2 || ext == "gif") {
        true -> "[动画表情]"
        else -> "[图片]"
    }

    override fun toString(): String = try {
        jsonUtil.encodeToString(this)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    companion object {
        fun create(path: String?, image: String?, width: Int, height: Int, ext: String?): ImageContent =
            ImageContent().apply {
                this.path = path
                this.image = image
                this.width = width
                this.height = height
                this.ext = ext
                // An ext of "gif" gives type 2; anything else gives type 0, whose setter leaves
                // ext unchanged.
                type = if (ext == "gif") 2 else 0
            }
    }
}
