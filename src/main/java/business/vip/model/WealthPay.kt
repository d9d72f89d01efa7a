/*
 * Models a serializable recharge offer with coin, bonus, price and card fields, and packs it into
 * one int pay type: a category base combined with a member-card type or level in the low 11 bits,
 * which the companion functions decode.
 */
package business.vip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WealthPay(
    @SerialName("_id")
    var id: String = "",
) {
    /** 充值獲得的奪寶幣 */
    var coin: Int = 0

    /** 在渠道的identifier */
    var identifier: String? = null

    var name: String? = null

    /** 充值金額 (元) */
    var price: Double = 0.0

    /** 贈送奪寶幣 */
    @SerialName("discount_coin")
    var presentCoin: Int = 0

    /** 奪寶會員卡特典 [WealthUserTemp] */
    var type: Int = 0

    /** 奪寶等級卡特典 [WealthUserTemp] */
    var level: Int = 0

    /** 是否為首充禮 */
    @SerialName("is_first_charge")
    var isFirstCharge: Boolean = false

    /** 贈與世界廣播卡數量 */
    @SerialName("loudspeaker_card_num")
    var giveBoardCastCardCount: Int = 0

    /**
     * Coins excluding the bonus; for example, coin 110 with presentCoin 10 gives 100.
     */
    val amount: Int
        get() = coin - presentCoin

    /** 是否有贈送 [presentCoin] */
    val hasDiscount: Boolean
        get() = presentCoin > 0

    /**
     * A positive type wins over level; for example, type 3 gives 4096 or 3 = 4099, and with type
     * 0, level 2 gives 6146.
     */
    val payType
        get() = when {
            type > 0 -> PAY_TYPE_BATTLE_MEMBER_CARD or type
            level > 0 -> PAY_TYPE_BATTLE_LEVEL_CARD or level
            else -> PAY_TYPE_COIN
        }

    companion object {
        const val PAY_TYPE_COIN = 0
        const val PAY_TYPE_BATTLE_MEMBER_CARD = 4096
        const val PAY_TYPE_BATTLE_LEVEL_CARD = 6144

        /**
         * Accepts 4097 through 6143, so 4099 counts as a member card but the bare base 4096 does
         * not.
         */
        fun isWarOrderMemberCard(payType: Int): Boolean =
            PAY_TYPE_BATTLE_MEMBER_CARD + 1 <= payType && payType < PAY_TYPE_BATTLE_LEVEL_CARD

        /**
         * Strictly above 6144, so a level-card code with level 0 is not matched.
         */
        fun isWarOrderLevelCard(payType: Int) = payType > PAY_TYPE_BATTLE_LEVEL_CARD

        // 拿到 11bit 空間
        fun getMemberCardType(payType: Int) = payType and 0x7ff

        // 拿到 11bit 空間
        fun getLevelType(payType: Int) = payType and 0x7ff
    }
}
