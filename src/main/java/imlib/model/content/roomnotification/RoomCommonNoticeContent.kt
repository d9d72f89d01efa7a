/*
 * Serializable room notification carrying notice text, an integer action code and an account ID.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.Serializable

@Serializable
class RoomCommonNoticeContent : RoomNotificationContent() {
   var content = ""//通知内容
   var action = 0//操作类型
   var account_id = ""//账号ID
}
