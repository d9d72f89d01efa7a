/*
 * Forwards the auth request and its (code, errorMsg) callback to TencentHandler.
 */
package platform.util

import com.welbelio.and.library.thirdparty.social.platform.tencent.TencentHandler

fun requestQqAuthCode(callback: (code: String?, errorMsg: String?) -> Unit) {
    TencentHandler.requestAuth(callback)
}
