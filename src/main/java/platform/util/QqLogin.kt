/*
 * Turns the callback-based requestQqAuthCode into a suspend call that returns a non-empty code or
 * throws ResultException with code -1.
 */
package platform.util

import kotlinx.coroutines.CompletableDeferred

import library.request.ResultException

@Throws(kotlin.coroutines.cancellation.CancellationException::class)
suspend fun requestQqAuthCodeAsync(): String {
    val deferred = CompletableDeferred<String>()
    requestQqAuthCode { code, msg ->
        if (!code.isNullOrEmpty()) {
            deferred.complete(code)
        } else {
            deferred.completeExceptionally(ResultException(-1, msg ?: "QQ登录失败"))
        }
    }
    return deferred.await()
}
