/*
 * Injects a content-type-100 text message, built from system notification content, through the
 * client.
 */
package business.message.room.voice

import imlib.IMClient
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.content.IRoomNotificationContent
import imlib.model.content.message.TextContent
import imlib.model.content.roomnotification.RoomSystemContent

internal fun mockRoomSystemNotice(
    client: IMClient,
    conversation: Conversation,
    content: IRoomNotificationContent,
) {
    // Non-system content yields null here, and orEmpty turns that into an empty text message
    // instead of skipping it.
    val text = (content as? RoomSystemContent)?.content
    val message = Message.Companion.create(
        conversation,
        100, TextContent.create(
            text.orEmpty()
        )
    )
    if (message == null) return
    client.mockRoomMessage(message)
}
