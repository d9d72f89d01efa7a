/*
 * Turns the callback-based Apple identity token request into a suspend function. A null or empty
 * token counts as failure and is raised as ResultException with code -1.
 */
package platform.util

import kotlinx.coroutines.CompletableDeferred
import library.request.ResultException

suspend fun requestAppleIdentityTokenAsync(): String {
    val deferred = CompletableDeferred<String>()
    requestAppleIdentityToken { token, error ->
        if (!token.isNullOrEmpty()) {
            deferred.complete(token)
        } else {
            // The callback's error text is used when present; otherwise a fixed message is used.
            deferred.completeExceptionally(
                ResultException(-1, error ?: "Apple登录失败")
            )
        }
    }
    return deferred.await()
}
