/*
 * Deletes a feed through the admin API with a resolved reason text; only when the call returns
 * true does it show a toast, notify the caller and log an event.
 */
package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.delete_success
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import platform.util.baseEventParams
import platform.util.onEvent
import platform.util.toast

internal suspend fun deleteFeedAsAdmin(
    feedId: String,
    targetAccountId: String,
    selectedOption: StringResource,
    deleteFeedSuccess: (String) -> Unit,
) {
    // The chosen string resource is resolved to text here, so the API receives a string rather
    // than a resource id.
    val reason = getString(selectedOption)
    val result = CommunityApi.adminDeleteFeed(feedId, targetAccountId, reason)
    if (result) {
        // The UI work runs on Main; a false result skips all of it without any message.
        withContext(Dispatchers.Main) {
            toast(Res.string.delete_success)
            deleteFeedSuccess(feedId)
            onEvent(
                "feed_deleted", "动态被删除", baseEventParams()
            )
        }
    }
}
