/*
 * Updates page state before the callback runs, so the callback sees the new count.
 */
package business.game.dollMachine

import business.game.dollMachine.model.bean.DollMachineDrawResult

/**
 * 功能作用：宝箱抽卡成功后将剩余次数加 10，并把结果回调给调用方。
 * 调用关系：由 `DollMachinePageModel.chestDraw` 在主线程调用。
 */
internal fun DollMachinePageModel.applyChestDrawResult(
    result: DollMachineDrawResult,
    callback: (DollMachineDrawResult) -> Unit,
) {
    // The increment does not depend on result: remainCount 3 becomes 13.
    remainCount += 10
    callback(result)
}
