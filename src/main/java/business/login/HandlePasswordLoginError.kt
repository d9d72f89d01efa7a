/*
 * Reports a failed password login, records the failure, then passes the login state to loginFail.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_input_fail
import androidx.compose.runtime.MutableState
import business.common.AuthDataTrack
import library.request.ResultException
import platform.util.toast

fun handlePasswordLoginError(e: Exception, isLoginState: MutableState<Boolean>){
    // Only exceptions that are not ResultException get a toast here, using the input-failure
    // string.
    if (e !is ResultException) {
        toast(e, Res.string.login_input_fail)
    }
    AuthDataTrack.trackLoginFailure(
        "password",
        loginFailureReason(e, "登录失败")
    )
    loginFail(isLoginState)
}
