/*
 * Represents a broadcast message that serves as its own token through its id and can carry an
 * optional default content string. The companion create function sets every field in one call.
 */
package imlib.model.bean

import imlib.model.content.IMessageContent

import kotlin.ULong

import library.base.IToken

class BroadcastMessage : Information<IMessageContent>(), IToken<ULong> {

    override val token: ULong get() = id

    var defaultContent: String? = null

    companion object {
        fun create(
            id: ULong,
            contentType: Int,
            content: IMessageContent,
            createTime: Long,
            defaultContent: String? = null,
            extras: Map<String, String>? = null
        ): BroadcastMessage {
            return BroadcastMessage().apply {
                this.id = id
                this.contentType = contentType
                this.content = content
                this.createTime = createTime
                this.defaultContent = defaultContent
                // HashMap(it) copies the given extras, so later changes to the caller's map do not
                // reach this message; a null map stays null.
                this.extras = extras?.let { HashMap(it) }
            }
        }
    }
}
