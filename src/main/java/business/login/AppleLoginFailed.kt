/*
 * Records an Apple login failure with a fixed reason, then shows the generic Apple-failure toast.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_apple_fail
import business.common.AuthDataTrack
import platform.util.toast

fun appleLoginFailed(){
    AuthDataTrack.trackLoginFailure("third_party", "登录失败", "apple")
    toast(Res.string.login_apple_fail)
}
