/*
 * Wraps an updated room notice in a ROOM_NOTICE text message and injects it through the client. It
 * does nothing when Message.create returns null.
 */
package business.message.room.voice

import imlib.IMClient
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.content.IRoomNotificationContent
import imlib.model.content.MessageType
import imlib.model.content.message.TextContent
import imlib.model.content.roomnotification.RoomUpdateNoticeContent

internal fun mockRoomUpdateNoticeMessage(
    client: IMClient,
    conversation: Conversation,
    content: IRoomNotificationContent,
) {
    // A mismatched content type or a null notice gives an empty string, so an empty notice message
    // is still injected.
    val notice = (content as? RoomUpdateNoticeContent)?.notice.orEmpty()
    val message = Message.Companion.create(
        conversation,
        MessageType.ROOM_NOTICE,
        TextContent.create(notice)
    )
    if (message == null) return
    client.mockRoomMessage(message)
}
