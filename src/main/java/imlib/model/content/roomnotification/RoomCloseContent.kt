package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.Serializable

/**
 * 房间关闭通知
 */
@Serializable
class RoomCloseContent : RoomNotificationContent()
