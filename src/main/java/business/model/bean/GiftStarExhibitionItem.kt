/*
 * Serializable exhibition entry tying a gift id to a sort value, remark and optional gift details.
 */
package business.model.bean

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class GiftStarExhibitionItem : JavaSerializable {
    var id: String = ""

    @kotlinx.serialization.SerialName("gift_id")
    var giftId: String = ""

    var sort: Int = 0

    var remark: String = ""

    var gift: GiftStarGiftInfo? = null
}
