/*
 * Holds one claim result decoded with kotlinx.serialization. Snake_case keys map to properties
 * through SerialName, and absent keys keep the defaults below.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 领取结果。 */

@Serializable
class RoomFortuneClaimReply {
    /**
     * A reply that omits this key decodes as won.
     */
    var won: Boolean = true
    var rewards: List<RoomFortuneClaimRewardItem> = emptyList()
    @SerialName("reward_name") var rewardName: String = ""
    var kind: Int = 0
    @SerialName("coin_amount") var coinAmount: Int = 0
    @SerialName("product_code") var productCode: String = ""
    var rare: Boolean = false
    @SerialName("bag_index") var bagIndex: Int = 0
}
