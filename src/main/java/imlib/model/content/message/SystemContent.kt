/*
 * System message content that reuses the content and type fields inherited from TextContent.
 */
package imlib.model.content.message

import kotlinx.serialization.Serializable

@Serializable
class SystemContent : TextContent() {

    companion object {
        /**
         * Builds an instance with the given content and type, using type 0 when omitted.
         */
        fun create(content: String, type: Int = 0): SystemContent {
            return SystemContent().apply {
                this.content = content
                this.type = type
            }
        }
    }
}
