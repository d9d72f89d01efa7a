/*
 * Toasts a WeChat login error and then tracks it as a third-party "wechat" login failure.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_wechat_fail
import business.common.AuthDataTrack
import library.request.ResultException
import platform.util.toast

fun reportWechatLoginError(e: Exception) {
    if (e is ResultException) {
        if (!e.errorMessage.isNullOrEmpty()) {
            e.errorMessage?.let { toast(it) }
        } else {
            toast(Res.string.login_wechat_fail)
        }
    } else {
        toast(e, Res.string.login_wechat_fail)
    }
    // Tracking runs on every path, after the toast; the reason comes from loginFailureReason with
    // a fixed fallback string.
    AuthDataTrack.trackLoginFailure(
        "third_party",
        loginFailureReason(e, "\u53d6\u6d88\u6388\u6743"),
        "wechat",
    )
}
