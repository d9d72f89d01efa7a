/*
 * Buys the selected cart items one unit at a time and stops at the first failed unit. It then
 * writes the outcome back to MallCartStore and reports the counts and the coins still owed. Each
 * unit goes through buyFromMallDetectCoins, which turns request errors into a result.
 */
package business.mall

import business.account.model.singleton.AccountManager
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import library.extension.requestAsSuccessResult
import library.request.ResultException
import platform.util.toast

/** 购物车结算：仅购买已勾选，按数量逐个扣币 */
suspend fun checkoutMallCartSelected(): MallCartCheckoutResult {
    MallCartStore.ensureLoaded()
    val selected = MallCartStore.items.filter { it.selected }
    if (selected.isEmpty()) {
        return MallCartCheckoutResult(0, 0, false)
    }

    val totalPrice = selected.sumOf { it.price * it.qty }
    // Checks the total before buying anything: two units at price 10 plus one at 40 total 60, so a
    // balance of 50 returns with no request sent.
    if (AccountManager.coins < totalPrice) {
        return MallCartCheckoutResult(
            0,
            0,
            false,
            needRecharge = true,
            needPayCoins = totalPrice,
        )
    }

    val successProductIds = mutableSetOf<String>()
    val remainingQty = mutableMapOf<String, Int>()
    val purchasedSnapshot = mutableListOf<MallCartItem>()
    var successUnits = 0
    var failedUnits = 0
    var stoppedEarly = false
    var needRecharge = false

    for (item in selected) {
        var bought = 0
        for (i in 0 until item.qty) {
            val buyResult = buyFromMallDetectCoins(item.productId)
            if (buyResult.ok) {
                successUnits++
                bought++
                purchasedSnapshot.add(item.copy(qty = 1, selected = true))
            } else {
                failedUnits++
                if (buyResult.noCoins) needRecharge = true
                stoppedEarly = true
                // Only a partly bought item records its leftover quantity, for example qty 3 with
                // 2 bought leaves 1. An item with nothing bought keeps its full qty.
                if (bought > 0) {
                    remainingQty[item.productId] = item.qty - bought
                }
                break
            }
        }
        if (bought >= item.qty) {
            successProductIds.add(item.productId)
        }
        // One failed unit ends the whole checkout, so later selected items are never attempted.
        if (stoppedEarly) break
    }

    MallCartStore.applyCheckoutResult(successProductIds, remainingQty)

    val pendingSelected = selected.filter { it.productId !in successProductIds }
    // The amount owed counts the leftover quantity for a partly bought item and the full quantity
    // for items never touched.
    val pendingAmount = pendingSelected.sumOf { cartItem ->
        val left = remainingQty[cartItem.productId] ?: cartItem.qty
        cartItem.price * left
    }

    return MallCartCheckoutResult(
        successUnits = successUnits,
        failedUnits = failedUnits,
        stoppedEarly = stoppedEarly,
        purchased = purchasedSnapshot,
        needRecharge = needRecharge,
        needPayCoins = if (needRecharge) pendingAmount.coerceAtLeast(1) else 0,
    )
}

private suspend fun buyFromMallDetectCoins(productId: String): MallBuyDetectResult {
    return try {
        BaseAPI.path("v2/prop/buy_from_mall")
            .addBody("product_id", productId)
            .addBody("series_level", 0)
            .requestAsSuccessResult()
        MallBuyDetectResult(true)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops instead of the unit being counted
        // as failed.
        throw e
    } catch (e: ResultException) {
        // Error codes 30001 and 30003 count as a lack of coins and show no toast; every other
        // error is toasted.
        val noCoins = e.errorCode == 30001 || e.errorCode == 30003
        if (noCoins) {
            MallBuyDetectResult(false, noCoins = true)
        } else {
            toast(e)
            MallBuyDetectResult(false)
        }
    } catch (e: Exception) {
        toast(e)
        MallBuyDetectResult(false)
    }
}
