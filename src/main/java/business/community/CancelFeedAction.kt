/*
 * Shows the cancel-success toast, then invokes the caller's onRefresh callback.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.cancel_success
import platform.util.toast

suspend fun cancelFeedAction(onRefresh: () -> Unit) {
    toast(Res.string.cancel_success)
    onRefresh()
}
