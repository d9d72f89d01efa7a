/*
 * A one-element array lets the flag change after construction and still be read at dispose.
 */
package business.gift

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.CompletableDeferred
import platform.navigationDeferredMap

/**
 * 页面销毁时若尚未返回结果，以空结果完成等待中的请求，避免调用方一直等待。
 */
private class ResultDeliveredDisposable(
    private val resultDelivered: BooleanArray
) : DisposableEffectResult {

    override fun dispose() {
        if (resultDelivered[0]) {
            return
        }
        // Gives null, and skips the rest, when the key is missing or the value is not a list.
        val deferreds = navigationDeferredMap["selectGiftFriendPage"] as? MutableList<CompletableDeferred<Any?>>
        // Takes the newest waiter; an empty list yields null.
        val deferred = deferreds?.removeLastOrNull()
        deferred?.complete(SelectGiftFriendResult(null, false))
        // Drops the key once no waiters remain.
        if (deferreds?.isEmpty() == true) {
            navigationDeferredMap.remove("selectGiftFriendPage")
        }
    }
}
