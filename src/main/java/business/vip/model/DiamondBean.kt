/*
 * Maps the charge_diamond and free_diamond JSON keys to two counts, each defaulting to 0.
 */
package business.vip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 钻石数
 */
@Serializable
data class DiamondBean(
    @SerialName("charge_diamond")
    var rechargeDiamond: Int = 0,
    @SerialName("free_diamond")
    var giftDiamond: Int = 0
) {
    /**
     * Adds both counts, e.g. 10 recharged plus 5 gift gives 15.
     */
    fun getTotalCoin(): Int {
        return rechargeDiamond + giftDiamond
    }
}
