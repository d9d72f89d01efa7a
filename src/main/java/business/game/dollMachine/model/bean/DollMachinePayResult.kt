/*
 * Holds the result of a doll machine payment, read by kotlinx.serialization from snake_case JSON
 * keys; every field has a default, so absent keys decode without error.
 */
package business.game.dollMachine.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DollMachinePayResult {
    @SerialName("pay_dot_id")
    var payDotId: String = ""
    @SerialName("pay_amount")
    var payAmount: Int = 0 // 支付金额
    @SerialName("is_vip")
    var isVip: Boolean = false //是否是VIP支付, 默认为false
    @SerialName("is_discount")
    var isDiscount: Boolean = false // 是否折扣, 默认false
    /**
     * The count of doll cards involved in this payment, zero when the doll_card_amount key is
     * absent.
     */
    @SerialName("doll_card_amount")
    var dollCardAmount: Int = 0
    /** 本次支付赠送的抓取次数 */
    @SerialName("add_count_left")
    var addCountLeft: Int = 0
}
