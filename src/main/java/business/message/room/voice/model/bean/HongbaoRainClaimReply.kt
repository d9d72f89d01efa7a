package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class HongbaoRainClaimReply {
    /**
     * Absent keys keep these defaults; since this one starts false, a reply without "won" decodes
     * as a loss.
     */
    var won: Boolean = false
    var rewards: List<RoomFortuneClaimRewardItem> = emptyList()
    @SerialName("reward_name") var rewardName: String = ""
    var kind: Int = 0
    @SerialName("coin_amount") var coinAmount: Int = 0
    @SerialName("product_code") var productCode: String = ""
    @SerialName("icon_url") var iconUrl: String = ""
    @SerialName("valid_days") var validDays: Int = 0
    var rare: Boolean = false
    @SerialName("open_count") var openCount: Int = 0
    var tier: Int = 0
    var grade: String = ""
    @SerialName("round_id") var roundId: String = ""
}
