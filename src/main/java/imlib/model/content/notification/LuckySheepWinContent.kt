/*
 * Serializable content for a winning lottery round, carrying the prize product's code, name, type
 * and icon. Its fields default to empty or zero, and the overridden properties are derived from
 * them on each read.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 幸运羊中奖时展示的消息内容。
 */
@Serializable
class LuckySheepWinContent : NotificationContent() {
    @SerialName("account_id")
    var accountId: String = ""

    @SerialName("lottery_round_no")
    var lotteryRoundNo: Int = 0

    @SerialName("winning_ticket_code")
    var winningTicketCode: String = ""

    @SerialName("product_code")
    var productCode: String = ""

    @SerialName("product_name")
    var productName: String = ""

    @SerialName("product_type")
    var productType: String = ""

    @SerialName("product_icon")
    var productIcon: String = ""

    @SerialName("preview_sub_type")
    var previewSubType: Int = 0

    override val name: String
        get() = "恭喜中奖"

    override val hash: String
        get() {
            // A non-positive round gives an empty hash. Otherwise round 3 for account "a1" gives
            // "lucky_sheep_win_a1_3", and a blank account gives "lucky_sheep_win_3".
            if (lotteryRoundNo <= 0) return ""
            return if (accountId.isNotBlank()) {
                "lucky_sheep_win_${accountId}_$lotteryRoundNo"
            } else {
                "lucky_sheep_win_$lotteryRoundNo"
            }
        }

    override val summary: String
        get() {
            // A blank product name gives a summary that names no prize.
            return if (productName.isNotBlank()) {
                "恭喜获得${productName}"
            } else {
                "恭喜中奖"
            }
        }

    override val scene: Int
        get() = 99

    /**
     * A blank icon maps to null, so callers see either a non-blank value or null.
     */
    override val thumbnail: String?
        get() = productIcon.takeIf { it.isNotBlank() }
}
