/*
 * Resolves the localized coin title, then opens the recharge bottom dialog; callable only from
 * coroutines.
 */
package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vip_my_coin
import org.jetbrains.compose.resources.getString

/**
 * 显示充值金币底部对话框
 */
internal suspend fun showCoinRechargeDialog() {
    showRechargeCoinBottomDialog(title = getString(Res.string.vip_my_coin))
}
