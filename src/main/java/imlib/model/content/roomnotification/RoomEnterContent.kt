package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 进房通知
 */
@Serializable
class RoomEnterContent : RoomNotificationContent() {

   //进房特效等级
   @SerialName("enter_room_effect_level")
   var enterRoomEffectLevel: Int = 0
}
