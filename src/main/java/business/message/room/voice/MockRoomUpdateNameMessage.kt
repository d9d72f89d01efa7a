/*
 * Formats a room-name change as text naming the operator and injects it through the client as a
 * ROOM_NOTICE message. It returns early if message creation fails.
 */
package business.message.room.voice

import business.model.bean.Account
import imlib.IMClient
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.content.IRoomNotificationContent
import imlib.model.content.MessageType
import imlib.model.content.message.TextContent
import imlib.model.content.roomnotification.RoomUpdateNameContent

internal fun mockRoomUpdateNameMessage(
    client: IMClient,
    conversation: Conversation,
    operatorAccount: Account,
    content: IRoomNotificationContent,
) {
    // If the content is not RoomUpdateNameContent, the interpolated name becomes the literal text
    // null.
    val text = "${operatorAccount.name}已经房间名称改为 ${(content as? RoomUpdateNameContent)?.name}"
    val message = Message.Companion.create(
        conversation,
        MessageType.ROOM_NOTICE,
        TextContent.create(text)
    )
    if (message == null) return
    client.mockRoomMessage(message)
}
