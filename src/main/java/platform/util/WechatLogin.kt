/*
 * Turns the callback-based requestWechatAuthCode into a suspend call: a non-empty code is
 * returned, otherwise ResultException with code -1 is thrown.
 */
package platform.util

import kotlinx.coroutines.CompletableDeferred
import library.request.ResultException

/**
 * 拉起微信登录授权，协程方式获取 auth_code。
 * @return auth_code 字符串
 */
suspend fun requestWechatAuthCodeAsync(): String {
    val deferred = CompletableDeferred<String>()
    requestWechatAuthCode { code, error ->
        when {
            !code.isNullOrEmpty() -> deferred.complete(code)
            else -> deferred.completeExceptionally(ResultException(-1, error ?: "微信登录失败"))
        }
    }
    return deferred.await()
}
