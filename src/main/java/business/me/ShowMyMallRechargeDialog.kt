/*
 * Opens the recharge-coin bottom dialog, titled with the localized me_porpbag_my_mall string,
 * which is loaded by suspending.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_porpbag_my_mall
import business.vip.showRechargeCoinBottomDialog
import org.jetbrains.compose.resources.getString

internal suspend fun showMyMallRechargeDialog() {
    showRechargeCoinBottomDialog(title = getString(Res.string.me_porpbag_my_mall))
}
