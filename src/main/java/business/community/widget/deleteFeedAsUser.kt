/*
 * Deletes a feed through the regular delete endpoint, then shows a toast and passes the id to the
 * callback on the main thread.
 */
package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.delete_success
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.toast

internal suspend fun deleteFeedAsUser(
    feedId: String,
    deleteFeedSuccess: (String) -> Unit,
) {
    val result = CommunityApi.feedDelete(feedId)
    // A false result is silent: no toast and no callback.
    if (result) {
        withContext(Dispatchers.Main) {
            toast(Res.string.delete_success)
            deleteFeedSuccess(feedId)
        }
    }
}
