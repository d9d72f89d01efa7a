/*
 * Serializable content for a lottery round that ended without a win. Its fields default to empty
 * or zero, and the overridden properties are computed from those fields on each read.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 幸运羊奖券未中奖、已发放咩咩碎片时展示的消息内容。
 */
@Serializable
class LuckySheepMissFragmentContent : NotificationContent() {
    @SerialName("account_id")
    var accountId: String = ""

    @SerialName("lottery_round_no")
    var lotteryRoundNo: Int = 0

    @SerialName("ticket_count")
    var ticketCount: Int = 0

    @SerialName("fragment_count")
    var fragmentCount: Int = 0

    override val name: String
        get() = "咩币转化"

    override val hash: String
        get() {
            // A round of zero or below gives an empty hash. Otherwise account "a1" in round 3
            // gives "lucky_sheep_miss_fragment_a1_3", and a blank account drops the id part to
            // give "lucky_sheep_miss_fragment_3".
            if (lotteryRoundNo <= 0) return ""
            return if (accountId.isNotBlank()) {
                "lucky_sheep_miss_fragment_${accountId}_$lotteryRoundNo"
            } else {
                "lucky_sheep_miss_fragment_$lotteryRoundNo"
            }
        }

    override val summary: String
        get() {
            // A fragment count of 0 or less falls back to the fixed text, which shows no number.
            return if (fragmentCount > 0) {
                "已发放咩咩碎片×$fragmentCount"
            } else {
                "奖券未中奖，已发放咩咩碎片"
            }
        }

    override val scene: Int
        get() = 99

    override val thumbnail: String?
        get() = null
}
