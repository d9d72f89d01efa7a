/*
 * Hands the authorization request to WeixinHandler, which later invokes the callback.
 */
package platform.util

import com.welbelio.dm.wxapi.WeixinHandler

/** Android：拉起微信授权，回调在 [WeixinHandler] 中处理 */
fun requestWechatAuthCode(callback: (code: String?, error: String?) -> Unit) {
    WeixinHandler.requestAuth(callback)
}
