/*
 * Describes one entry in a claim reply's rewards list, decoded by kotlinx.serialization, with
 * snake_case keys mapped through SerialName.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomFortuneClaimRewardItem {
    @SerialName("reward_name") var rewardName: String = ""
    var kind: Int = 0
    @SerialName("coin_amount") var coinAmount: Int = 0
    @SerialName("product_code") var productCode: String = ""
    @SerialName("icon_url") var iconUrl: String = ""
    /**
     * This decodes to 0 when the key is absent.
     */
    @SerialName("valid_days") var validDays: Int = 0
    var rare: Boolean = false
    var grade: String = ""
}
