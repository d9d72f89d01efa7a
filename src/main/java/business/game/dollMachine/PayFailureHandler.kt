/*
 * Routes a pay exception: a ResultException with code 30001 starts recharge, any other
 * ResultException shows its own message, and any other exception shows a generic pay-failure
 * string; only the last two call onFailure.
 */
package business.game.dollMachine

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_coin_insufficient_toast
import and.composeapp.generated.resources.dollMachine_pay_failure
import library.extension.orFalse
import library.request.ResultException
import platform.util.toast

/**
 * 功能作用：处理支付失败时的提示和回调。
 * 调用关系：由 `DollMachinePageModel.pay` 在主线程调用。
 */
internal fun DollMachinePageModel.handlePayFailure(
    e: Exception,
    onRecharge: (Int) -> Unit,
    onFailure: () -> Unit,
) {
    when (e) {
        is ResultException -> {
            when (e.errorCode) {
                // The price passed is vipPrice when isVip is true, and price when isVip is false
                // or null.
                30001 -> {
                    // 币不足，触发充值流程。
                    onRecharge(if (isVip.orFalse()) detail.draw.vipPrice else detail.draw.price)
                    toast(Res.string.common_coin_insufficient_toast)
                }

                else -> {
                    // 其他业务错误直接提示异常信息。
                    e.toast()
                    onFailure()
                }
            }
        }

        else -> {
            // 兜底处理本地异常或网络异常。
            e.toast(Res.string.dollMachine_pay_failure)
            onFailure()
        }
    }
}
