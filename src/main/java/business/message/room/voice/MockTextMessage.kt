/*
 * Injects plain text into the conversation as a content-type-100 message through mockRoomMessage.
 * Nothing happens if creation returns null.
 */
package business.message.room.voice

import imlib.IMClient
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.content.message.TextContent

internal fun mockTextMessage(
    client: IMClient,
    conversation: Conversation,
    text: String,
) {
    val message =
        Message.Companion.create(conversation, 100, TextContent.create(text))
    if (message == null) return
    client.mockRoomMessage(message)
}
