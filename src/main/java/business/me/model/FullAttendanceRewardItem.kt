/*
 * One reward entry decoded by kotlinx.serialization; defaults make missing JSON keys decode to
 * empty strings or zero.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FullAttendanceRewardItem {
    @SerialName("product_code")
    var productCode: String = ""
    @SerialName("product_name")
    var productName: String = ""
    @SerialName("gift_value")
    var giftValue: Int = 0
    /**
     * Has no SerialName, so its JSON key is weight.
     */
    var weight: Int = 0
    @SerialName("icon_url")
    var iconUrl: String = ""
}
