/*
 * Runs one recharge from the pay screen's Compose state. It picks a product, reports a start event
 * and hands the product to doPay, whose callback reports success or failure and launches a balance
 * refresh. For diamonds, the product comes from checkIndex, or, when that index matches no
 * product, a custom amount is billed through the first product; for coins, it comes from
 * checkedProduct, which also drives isPaying. A result code of 1 counts as success and any other
 * code as failure, and only the coin path sends the success event, the revenue counters and
 * onPayResult.
 */
package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.toast_custom_number_zero
import and.composeapp.generated.resources.vip_my_coin_type_recharge
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.account.model.singleton.AccountManager
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import platform.platform
import platform.util.baseEventParams
import platform.util.currentTimeMillis
import platform.util.doPay
import platform.util.onEvent
import platform.util.thinkingUpgradePublicProperties
import platform.util.thinkingUpgradeUserSet
import platform.util.thinkingUserAdd
import platform.util.time2Date
import platform.util.toast

// Pays for the chosen product (diamonds or coins), tracks the result and refreshes the balances.
internal suspend fun rechargeCoinPay(
    isDiamond: Boolean,
    products: SnapshotStateList<ProductModel>,
    checkIndex: MutableState<Int>,
    payType: MutableState<String>,
    trackActivityCharge: Boolean,
    activityLinkUrl: String,
    activityName: String,
    activityType: String,
    scope: CoroutineScope,
    totalCoins: MutableState<Int>,
    rechargedCoins: MutableState<Int>,
    freeCoins: MutableState<Int>,
    customAmount: MutableState<Int>,
    checkedProduct: MutableState<ProductModel?>,
    isPaying: MutableState<Boolean>,
    onPayResult: ((Int, Throwable?, Any?) -> Unit)?,
    source: String
) {
    if (isDiamond) {
        // getOrNull returns null for any index outside the list, such as -1, so that case falls
        // through to the custom-amount path below instead of throwing.
        products.getOrNull(checkIndex.value)?.let { pay ->
            trackChargeIfNeeded(trackActivityCharge, activityLinkUrl, activityName, activityType, pay, payType.value)
            doPay(pay, payType.value, source = "充值钻石") { code, error, result ->
                if (code == 1) {
                    trackChargeSuccessIfNeeded(trackActivityCharge, activityLinkUrl, activityName, activityType, pay, payType.value, result)
                } else {
                    trackChargeFailIfNeeded(trackActivityCharge, activityLinkUrl, activityName, activityType, pay, payType.value, code, error)
                }
                // The refresh is launched after both success and failure, so the shown balances
                // are reloaded either way.
                scope.launch(Dispatchers.IO) { refreshCoins(scope, isDiamond, totalCoins, rechargedCoins, freeCoins) }
            }
        } ?: run {
            // A zero or negative custom amount only shows a toast; an empty product list skips
            // both the payment and the toast.
            if (customAmount.value > 0) {
                products.getOrNull(0)?.let { pay ->
                    trackChargeIfNeeded(trackActivityCharge, activityLinkUrl, activityName, activityType, pay, payType.value, customAmount.value)
                    // The first product acts as the unit, and count is the custom amount divided
                    // by 10 with integer division, so 30 gives 3 and 35 also gives 3.
                    doPay(
                        pay,
                        payType.value,
                        count = customAmount.value / 10,
                        source = "充值钻石"
                    ) { code, error, result ->
                        if (code == 1) {
                            // Unlike the listed-product path, the typed amount is passed as an
                            // extra argument to the success and failure tracking calls.
                            trackChargeSuccessIfNeeded(trackActivityCharge, activityLinkUrl, activityName, activityType, pay, payType.value, result, customAmount.value)
                        } else {
                            trackChargeFailIfNeeded(trackActivityCharge, activityLinkUrl, activityName, activityType, pay, payType.value, code, error, customAmount.value)
                        }
                        scope.launch(Dispatchers.IO) { refreshCoins(scope, isDiamond, totalCoins, rechargedCoins, freeCoins) }
                    }
                }
            } else {
                toast(Res.string.toast_custom_number_zero)
            }
        }
    } else {
        val payMsg = getString(Res.string.vip_my_coin_type_recharge)
        // With no product checked nothing happens at all, and isPaying stays as it was.
        checkedProduct.value?.let { pay ->
            isPaying.value = true
            trackChargeIfNeeded(trackActivityCharge, activityLinkUrl, activityName, activityType, pay, payType.value)
            // isPaying is set true before doPay and cleared first thing in the callback, whatever
            // the outcome.
            doPay(pay, payType.value, source = payMsg) { code, error, result ->
                isPaying.value = false
                if (code == 1) {
                    trackChargeSuccessIfNeeded(trackActivityCharge, activityLinkUrl, activityName, activityType, pay, payType.value, result)
                    onEvent(
                        "recharge_success",
                        "在APP内充值成功 （咪币/会员/流量包）",
                        baseEventParams {
                            put("source", source)
                            // new_user is "true" when now minus the account's createdAt is below
                            // 604800000 ms; a missing createdAt counts as 0, so the difference is
                            // the whole current timestamp.
                            put(
                                "new_user",
                                ((currentTimeMillis() - (AccountManager.account.time?.createdAt
                                    ?: 0)) < 604800000).toString()
                            )
                            put("name_price", "${pay.name}_${pay.price}")
                        }
                    )
                    // These properties and revenue counters are written on every OS except iOS.
                    if (platform.os != "iOS") {
                        val timeFormat = time2Date(currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                        thinkingUpgradePublicProperties("last_pay_time_dm", timeFormat, false)
                        thinkingUpgradeUserSet("last_pay_time", timeFormat, false)
                        // total_revenue grows by the product's amount, and total_revenue_num grows
                        // by one for each successful coin payment.
                        thinkingUserAdd("total_revenue", pay.amount)
                        thinkingUserAdd("total_revenue_num", 1)
                    }
                } else {
                    trackChargeFailIfNeeded(trackActivityCharge, activityLinkUrl, activityName, activityType, pay, payType.value, code, error)
                }
                // Invoked after tracking for both outcomes, with the same code, error and result
                // that doPay delivered.
                onPayResult?.invoke(code, error, result)
                // Unlike the diamond branch, this refresh runs on the scope's own dispatcher, not on IO.
                scope.launch { refreshCoins(scope, isDiamond, totalCoins, rechargedCoins, freeCoins) }
            }
        }
    }
}
