/*
 * Records a generic WeChat login failure, then shows the WeChat failure toast.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_wechat_fail
import business.common.AuthDataTrack
import platform.util.toast

fun showWechatLoginFailure() {
    // Uses a fixed reason string rather than one taken from an exception.
    AuthDataTrack.trackLoginFailure(
        "third_party",
        "\u767b\u5f55\u5931\u8d25",
        "wechat",
    )
    toast(Res.string.login_wechat_fail)
}
