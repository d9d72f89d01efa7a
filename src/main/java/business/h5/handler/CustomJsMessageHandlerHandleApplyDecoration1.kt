/*
 * Applies a decoration by type from its JSON and reports the outcome as a JSON string to the
 * callback on the main dispatcher.
 */
package business.h5.handler

import business.mall.DecorationWearManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal suspend fun handleApplyDecoration1(
    type: String,
    decorationJson: String,
    callback: (String) -> Unit,
    handler: CustomJsMessageHandler
) {
    // The apply call runs in the caller's coroutine context; only the callback is moved to the
    // main thread.
    val success = DecorationWearManager.apply(type, decorationJson)
    withContext(Dispatchers.Main) {
        // The callback always gets both fields: failure reports apply_failed.
        callback(
            Json.encodeToString(
                ApplyDecorationResult(
                    success = success,
                    message = if (success) "success" else "apply_failed"
                )
            )
        )
    }
}
