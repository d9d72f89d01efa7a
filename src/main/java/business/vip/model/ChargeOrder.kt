/*
 * Holds a serializable charge order record, and builds one from a trade id, a payment channel and
 * a WealthPay option.
 */
package business.vip.model

import kotlinx.serialization.Serializable

@Serializable
data class ChargeOrder(
    var chargeMoney: Double = 0.0, //充值金额(现金)
    var name: String? = null, //充值类型名称
    var orderId: String? = null, //充值订单号
    var paymentType: String? = null, //支付渠道(可选)
    var quanBi: Double = 0.0, //对应全币值
    var businessType: Int = 0 //对应Type
) {

    companion object {
        /**
         * Sets every field of a fresh order: tradeId becomes orderId and channel becomes
         * paymentType.
         */
        fun chargeRequest(
            tradeId: String,
            channel: String,
            wealthPay: WealthPay
        ): ChargeOrder =
            ChargeOrder().apply {
                this.orderId = tradeId
                this.name = wealthPay.name
                this.chargeMoney = wealthPay.price
                // coin is converted to Double to fit quanBi, so 100 becomes 100.0.
                this.quanBi = wealthPay.coin.toDouble()
                this.paymentType = channel
                this.businessType = wealthPay.payType
            }
    }
}
