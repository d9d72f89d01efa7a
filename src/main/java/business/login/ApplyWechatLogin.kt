/*
 * Applies a WeChat login result, tagged as a third-party "wechat" login.
 */
package business.login

import business.login.model.LoginResponse

fun applyWechatLogin(loginResponse: LoginResponse) {
    applyLoginResponse(loginResponse, "third_party", "wechat")
}
