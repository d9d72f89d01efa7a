/*
 * Records a successful check-in by storing the current time under "check_in_key", showing the
 * success toast and reporting the new day count to onSignedIn.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_sign_success
import business.model.bean.CheckIn
import platform.util.currentTimeMillis
import platform.util.toast
import platform.util.writeLong

internal fun checkInSuccess(
    data: CheckIn?,
    checkInDays: Int,
    onSignedIn: (Int, Boolean, CheckIn?) -> Unit,
) {
    writeLong("check_in_key", currentTimeMillis())
    toast(Res.string.home_sign_success)
    // Prefer the server's count; otherwise count today's sign-in locally
    val newSignedInCount = data?.checkInDays?.takeIf { it > 0 } ?: (checkInDays + 1)
    onSignedIn(newSignedInCount, true, data)
}
