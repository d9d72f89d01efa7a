package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_success
import and.composeapp.generated.resources.vip_detail_buy_vip
import and.composeapp.generated.resources.vip_detail_renewal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.account.model.singleton.AccountManager
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.widget.dialog.showBottomDialog
import org.jetbrains.compose.resources.getString
import platform.getPlatform
import platform.popWithResult
import platform.util.baseEventParams
import platform.util.currentTimeMillis
import platform.util.defaultPayChannels
import platform.util.doPay
import platform.util.onEvent
import platform.util.thinkingUpgradePublicProperties
import platform.util.thinkingUpgradeUserSet
import platform.util.thinkingUserAdd
import platform.util.time2Date
import platform.util.toast

/**
 * Getter and setter pairs over the page's MutableState values, so callers read and write state
 * through these helpers.
 */
private fun vipDetailPageContentLambda0(mutableState: MutableState<Long>): Long {
    return mutableState.value
}

internal fun vipDetailPageContentLambda1(mutableState: MutableState<Long>, newValue: Long) {
    mutableState.value = newValue
}

private fun vipDetailPageContentLambda2(mutableState: MutableState<Boolean>): Boolean {
    return mutableState.value
}

internal fun vipDetailPageContentLambda3(mutableState: MutableState<Boolean>, newValue: Boolean) {
    mutableState.value = newValue
}

private fun vipDetailPageContentLambda4(mutableState: MutableState<Boolean>): Boolean {
    return mutableState.value
}

private fun vipDetailPageContentLambda5(mutableState: MutableState<Boolean>, newValue: Boolean) {
    mutableState.value = newValue
}

private fun vipDetailPageContentLambda8(mutableState: MutableState<Int>): Int {
    return mutableState.value
}

private fun vipDetailPageContentLambda9(mutableState: MutableState<Int>, newValue: Int) {
    mutableState.value = newValue
}

private fun vipDetailPageContentLambda10(mutableState: MutableState<Int>): Int {
    return mutableState.value
}

private fun vipDetailPageContentLambda11(mutableState: MutableState<Int>, newValue: Int) {
    mutableState.value = newValue
}

private fun vipDetailPageContentLambda18(mutableState: MutableState<Boolean>): Boolean {
    return mutableState.value
}

private fun vipDetailPageContentLambda19(mutableState: MutableState<Boolean>, newValue: Boolean) {
    mutableState.value = newValue
}

private fun vipDetailPageContentLambda22(mutableState: MutableState<Int>): Int {
    return mutableState.value
}

private fun vipDetailPageContentLambda23(mutableState: MutableState<Int>, newValue: Int) {
    mutableState.value = newValue
}

private fun vipDetailPageContentLambda25(mutableState: MutableState<String>): String {
    return mutableState.value
}

internal fun vipDetailPageContentBack(result: String, paySuccess: MutableState<Boolean>) {
    val success = vipDetailPageContentLambda4(paySuccess)
    // The caller receives the result together with whether a payment succeeded on this page.
    popWithResult(result, success)
}

private fun vipDetailPageContentPay(
    scope: CoroutineScope,
    selectedPackages: SnapshotStateList<ProductModel>,
    currentPage: Int,
    payApproach: MutableState<Int>,
    payChannel: MutableState<String>,
    isPayLoading: MutableState<Boolean>,
    validVip: MutableState<Boolean>,
    paySuccess: MutableState<Boolean>,
    vipExpire: MutableState<Long>
) {
    scope.launch(Dispatchers.IO) {
        // The chosen channel code is written before anything else. payApproach must be a valid
        // index into defaultPayChannels().
        vipDetailPageContentLambda26(payChannel, defaultPayChannels()[vipDetailPageContentLambda22(payApproach)].first)
        // With no product at currentPage, nothing happens and isPayLoading stays untouched.
        val productModel = selectedPackages.getOrNull(currentPage) ?: return@launch
        // Loading is raised only once a product exists, so every path that sets it true reaches
        // the doPay callback that clears it.
        vipDetailPageContentLambda19(isPayLoading, true)
        val payTitle = getString(Res.string.vip_detail_buy_vip) + getString(Res.string.common_success)
        val channelCode = vipDetailPageContentLambda25(payChannel)
        // Users who already hold a valid VIP see the renewal text instead of the buy text.
        val payText =
            if (!vipDetailPageContentLambda2(validVip)) getString(Res.string.vip_detail_buy_vip) else getString(Res.string.vip_detail_renewal)
        doPay(productModel, channelCode, null, 0, payText) { status, _, _ ->
            if (status == 1) {
                onEvent("recharge_success", "在APP内充值成功 （咩币/会员/流量包）", baseEventParams {
                    val now = currentTimeMillis()
                    // 3600 * 24 * 7 * 1000 is 604,800,000 ms, or seven days, and still fits in
                    // Int. A null createdAt falls back to 0, so the gap is huge and new_user comes
                    // out "false".
                    this["new_user"] = (now - (AccountManager.account.time?.createdAt ?: 0) < 3600 * 24 * 7 * 1000).toString()
                    this["name_price"] = "${productModel.name}_${productModel.price}"
                })
                toast(payTitle)
                thinkingUpgradeUserSet("current_vip_status", "yes", false)
                thinkingUpgradePublicProperties("vip_status_dm", "yes", false)
                // Last pay time and revenue totals are recorded only when the OS string is not
                // "iOS".
                if (getPlatform().os != "iOS") {
                    val time = currentTimeMillis().time2Date("yyyy-MM-dd HH:mm:ss")
                    thinkingUpgradePublicProperties("last_pay_time_dm", time)
                    thinkingUpgradeUserSet("last_pay_time", time)
                    thinkingUserAdd("total_revenue", productModel.amount)
                    thinkingUserAdd("total_revenue_num", 1)
                }
                vipDetailPageContentLambda5(paySuccess, true)
                // Refresh the VIP state after a successful payment
                scope.launch(Dispatchers.IO) {
                    vipDetailPageContentLambda3(validVip, true)
                    // Expiry is set one minute ahead (now + 60000 ms) as the local VIP state after
                    // a purchase.
                    vipDetailPageContentLambda1(vipExpire, currentTimeMillis() + 60000)
                }
            }
            // Cleared for every status. Only status 1 counts as success, so failures just end the
            // loading state.
            vipDetailPageContentLambda19(isPayLoading, false)
        }
    }
}

private fun vipDetailPageContentBuyVip(
    scope: CoroutineScope,
    selectedPackages: SnapshotStateList<ProductModel>,
    currentPage: Int,
    payChannel: MutableState<String>,
    payApproach: MutableState<Int>,
    isPayLoading: MutableState<Boolean>,
    validVip: MutableState<Boolean>,
    paySuccess: MutableState<Boolean>,
    vipExpire: MutableState<Long>
) {
    showBottomDialog(content = {
        vipDetailPageContentBuyVipLambda28(
            scope,
            selectedPackages,
            currentPage,
            payChannel,
            payApproach,
            isPayLoading,
            validVip,
            paySuccess,
            vipExpire,
            it
        )
    })
}
