/*
 * Copies a fetched DollMachineDetail into the page model when invoked, trimming the accumulate
 * list, summing the coins and clamping the month count.
 */
package business.game.dollMachine

import business.game.dollMachine.model.bean.DollMachineDetail
import library.extension.replaceAll

class RefreshCoinsBlock(
    private val model: DollMachinePageModel,
    private val detail: DollMachineDetail,
) {
    operator fun invoke() {
        model.detail = detail
        model.singleDraws.replaceAll(detail.draw.singleDraws)
        // At most the first four accumulate draws are kept; a shorter list passes through whole.
        model.accumulateDraws.replaceAll(detail.draw.accumulateDraws.take(4))
        model.chestDraws.replaceAll(detail.draw.chestDraws)

        val coin = detail.coin
        // The shown total adds charged and free coins, e.g. 30 + 5 gives 35.
        model.coins = coin.chargeCoin + coin.freeCoin

        model.remainCount = detail.remainCount
        // A negative month count is stored as 0.
        model.monthCount = detail.monthCount.coerceAtLeast(0)

        model.isVip = detail.isVip
        model.isDiscount = detail.isDiscount
        model.cardAmount = detail.dollCardAmount
    }
}
