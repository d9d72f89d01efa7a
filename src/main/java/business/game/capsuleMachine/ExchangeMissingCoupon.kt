/*
 * Buys exactly the missing coupon count. On success it notifies the dialog and logs an event; the
 * dialog closes either way.
 */
package business.game.capsuleMachine

import platform.util.baseEventParams
import platform.util.onEvent

internal suspend fun exchangeMissingCoupon(
    info: CouponShortInfo,
    couponShort: CapsuleDialogData.CouponShort,
    dismiss: () -> Unit
) {
    // A null response or null data skips the notification and the logging.
    val result = CapsuleApi.exchangeTicket(info.missing)?.data
    if (result != null) {
        couponShort.onPurchased(result)
        onEvent("gacha_coupon_source", "扭蛋券获取", baseEventParams {
            put("coupon_source", "CoinExchange")
            put("coupon_amount", "${info.missing}")
            put("coupon_balance_after", "${result.ticketCount}")
        })
    }
    dismiss() // 关闭弹窗
}
