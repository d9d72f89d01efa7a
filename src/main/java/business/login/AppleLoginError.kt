/*
 * Shows a toast for a failed Apple sign-in, then records the failure under the third-party login
 * method.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_apple_fail
import business.common.AuthDataTrack
import library.request.ResultException
import platform.util.toast

fun appleLoginError(e: Exception){
    if (e is ResultException) {
        val msg = e.errorMessage
        // A null or empty server message falls back to the fixed Apple-failure string.
        if (msg.isNullOrEmpty()){
            toast(Res.string.login_apple_fail)
        }else {
            toast(msg)
        }
    }else{
        toast(e, Res.string.login_apple_fail)
    }
    AuthDataTrack.trackLoginFailure(
        "third_party",
        loginFailureReason(e, "取消授权"),
        "apple"
    )
}
