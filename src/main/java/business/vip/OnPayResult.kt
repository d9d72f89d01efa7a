/*
 * Shows the success toast only when success equals 1, and always clears isPayLoading, including on
 * failure.
 */
package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vip_present_card_success
import androidx.compose.runtime.MutableState
import platform.util.toast

internal fun onPayResult(
    success: Int,
    isPayLoading: MutableState<Boolean>
) {
    if (success == 1) {
        // 成功
        toast(Res.string.vip_present_card_success)
    }
    isPayLoading.value = false
}
