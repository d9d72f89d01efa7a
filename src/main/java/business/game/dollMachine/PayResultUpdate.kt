/*
 * Writes every field before onSuccess runs, so the callback sees the updated state.
 */
package business.game.dollMachine

import business.game.dollMachine.model.bean.DollMachinePayResult

/**
 * 功能作用：支付成功后扣减币数，并将 VIP、折扣和卡额回写页面态。
 * 调用关系：由 `DollMachinePageModel.pay` 在主线程调用。
 */
internal fun DollMachinePageModel.updateAfterPay(
    result: DollMachinePayResult,
    onSuccess: (DollMachinePayResult) -> Unit,
) {
    // With coins 5 and payAmount 8, the stored value is 0, not -3.
    coins = (coins - result.payAmount).coerceAtLeast(0)
    isVip = result.isVip
    isDiscount = result.isDiscount
    cardAmount = result.dollCardAmount
    onSuccess(result)
}
