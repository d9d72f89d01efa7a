/*
 * Serializable room notification that carries only an integer content type and a raw content
 * string.
 */
package imlib.model.content

import kotlinx.serialization.Serializable

@Serializable
class UnsupportedRoomNotificationContent(
    val contentType: Int,
    val content: String
) : RoomNotificationContent()
