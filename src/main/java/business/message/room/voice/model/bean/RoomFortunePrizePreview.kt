/*
 * Holds one prize preview decoded by kotlinx.serialization, with snake_case JSON keys mapped
 * through SerialName.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// {"name":"1 Coin","kind":1,"coin_amount":1,"product_code":"","rare":false}
@Serializable
class RoomFortunePrizePreview {
    var name: String = ""
    var kind: Int = 0
    @SerialName("coin_amount")
    var coinAmount: Int = 0
    @SerialName("product_code")
    var productCode: String = ""
    /**
     * The sample above has no icon_url, so input like it leaves iconUrl empty.
     */
    @SerialName("icon_url")
    var iconUrl: String = ""
    var rare: Boolean = false
}
