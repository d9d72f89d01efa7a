/*
 * Buys as many coupons as the slider shows. A non-null response updates the dialog's purchase
 * handler and logs the amount and new ticket balance. The dialog closes either way.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.MutableIntState
import platform.util.baseEventParams
import platform.util.onEvent

internal suspend fun exchangeCoinCoupon(
    couponExchange: CapsuleDialogData.CouponExchange,
    dismiss: () -> Unit,
    sliderState: MutableIntState
) {
    val result = CapsuleApi.exchangeTicket(sliderState.intValue)?.data
    if (result != null) {
        couponExchange.onPurchased(result)
        onEvent("gacha_coupon_source", "扭蛋券获取", baseEventParams {
            put("coupon_source", "CoinExchange")
            put("coupon_amount", "${sliderState.intValue}")
            put("coupon_balance_after", "${result.ticketCount}")
        })
    }
    // This also runs when the request or its data is null.
    dismiss() // 关闭弹窗
}
