/*
 * Success and failure read pendingLoginCallback and clear it before invoking it, so a pending
 * callback receives one outcome and may set a new one; token refreshes leave it in place.
 */
package platform

import com.misalia.gamelibrary.CFGameSDK

/**
 * SDK 登录/刷 token 回调桥接，转发给 pendingLoginCallback；
 * 登录成功或失败后清除该回调。
 */
internal object SdkLoginCallbackBridge : CFGameSDK.ICFLoginCallback {

    override fun onLoginSuccess() {
        val callback = pendingLoginCallback
        pendingLoginCallback = null
        callback?.onLoginSuccess()
    }

    override fun onLoginFail(code: Int, message: String) {
        val callback = pendingLoginCallback
        pendingLoginCallback = null
        callback?.onLoginFail(code, message)
    }

    override fun onRefreshToken(token: String) {
        pendingLoginCallback?.onRefreshToken(token)
    }
}
