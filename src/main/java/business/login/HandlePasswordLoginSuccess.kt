/*
 * Applies a password-login response, passing the current phone number as the username and the
 * phone prefix from the caller's state holders.
 */
package business.login

import androidx.compose.runtime.MutableState
import business.login.model.LoginResponse

fun handlePasswordLoginSuccess(
    loginResponse: LoginResponse,
    phoneNumberState: MutableState<String>,
    phonePrefixState: MutableState<String>
){
    loginResponse.applyLoginResponse(
        "password",
        username = phoneNumberState.value,
        phonePrefix = phonePrefixState.value
    )
}
