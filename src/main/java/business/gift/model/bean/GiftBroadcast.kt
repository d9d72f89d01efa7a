/*
 * Holds one gift event between a sender and receiver account as a mutable bean, which
 * kotlinx.serialization maps to snake_case keys and which also implements JavaSerializable.
 */
package business.gift.model.bean

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class GiftBroadcast : JavaSerializable {
    var sender: Account? = null
    var receiver: Account? = null
    @SerialName("gift_id")
    var giftId = ""
    @SerialName("gift_name")
    var giftName = ""
    @SerialName("gift_icon")
    var giftIcon: String? = null
    @SerialName("gift_price")
    var giftPrice = 0
    @SerialName("gift_number")
    var giftNumber = 0
    @SerialName("gift_source_type")
    var giftSourceType = 0
    @SerialName("gift_source_text")
    var giftSourceText = ""
    var time: Time? = null
    /**
     * Defaults to 0, which matches LEVEL_REGULAR; nothing here limits it to the three constants
     * below.
     */
    var level = 0
    companion object {
        const val LEVEL_REGULAR = 0
        const val LEVEL_HEADLINE_REGULAR = 1
        const val LEVEL_HEADLINE_GOLDEN = 2
    }
}
