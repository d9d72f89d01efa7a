/*
 * Ends a publish attempt; only on success does it show a localized toast and then call
 * onPublished.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.newcomer_feed_publish_success

import androidx.compose.runtime.MutableState

import org.jetbrains.compose.resources.getString

import platform.util.toast

internal suspend fun handlePublishResult(
    success: Boolean,
    onPublished: () -> Unit,
    onFinished: () -> Unit,
) {
    // Called before the success check, so it also runs when publishing fails.
    onFinished()
    if (success) {
        val message = getString(Res.string.newcomer_feed_publish_success)
        toast(message)
        onPublished()
    }
}
