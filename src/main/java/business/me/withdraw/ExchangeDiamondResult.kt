/*
 * On success it shows the exchange-success toast and pops navigation back to the root. A false
 * result does nothing here.
 */
package business.me.withdraw

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_integral_exchange_success
import org.jetbrains.compose.resources.getString
import platform.popUntilRoot
import platform.util.toast

suspend fun exchangeDiamondResult(result: Boolean) {
    if (result) {
        getString(Res.string.mall_integral_exchange_success).toast()
        popUntilRoot()
    }
}
