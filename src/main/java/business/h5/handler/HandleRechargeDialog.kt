/*
 * Shows the recharge-coin bottom dialog on the main dispatcher, passing the link, title and type
 * through.
 */
package business.h5.handler

import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleRechargeDialog(
    linkUrl: String,
    actName: String,
    actType: String,
    callback: (String) -> Unit
) {
    withContext(Dispatchers.Main) {
        showRechargeCoinBottomDialog(
            from = "活动页",
            link = linkUrl,
            title = actName,
            type = actType,
            onPayResult = { code, _, _ ->
                if (code == 1) {
                    // Only code 1 reaches here, so callback always receives "1"; other codes call
                    // nothing.
                    callback(code.toString())
                }
            }
        )
    }
}
