/*
 * Serializable room exit notification payload carrying nothing beyond its RoomNotificationContent
 * base.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.Serializable

@Serializable
class RoomExitContent : RoomNotificationContent()
