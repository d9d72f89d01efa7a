/*
 * Describes one fans club privilege decoded by kotlinx.serialization; fields without @SerialName
 * keep their own names as keys, and every field has a default, so absent keys still decode.
 */
package business.message.room.voice.model.bean

import business.model.bean.ProductModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class FansClubPrivilege : JavaSerializable {
    @SerialName("privilege_type")
    var privilegeType: Int = 0

    var desc: String = ""

    @SerialName("gift_code")
    var giftCode: String = ""

    var giftInfo: ProductModel? = null

    @SerialName("color_code")
    var colorCode: String = ""

    @SerialName("enter_room_effect_level")
    var enterRoomEffectLevel: Int = 0

    var unlockLevel: Int = 0
}
