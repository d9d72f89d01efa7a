/*
 * Handles a successful bind: it records the new phone, shows a toast and clears the binding flag.
 * It then pops with result true when opened from settings, and otherwise continues the auth flow.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_bind_phone_success
import androidx.compose.runtime.MutableState
import platform.popWithResult
import platform.util.toast

@Suppress("unused")
fun bindPhoneSuccess(
    fromSettings: Boolean,
    phoneNumberState: MutableState<String>,
    phonePrefixState: MutableState<String>,
    isBindingState: MutableState<Boolean>
) {
    onBindPhoneSuccess(phoneNumberState.value, phonePrefixState.value)
    toast(
        Res.string.login_bind_phone_success
    )
    isBindingState.value = false
    if (fromSettings)
        popWithResult(BindPhonePage.ROUTE, true)
    else
        continueAfterAuth()
}
