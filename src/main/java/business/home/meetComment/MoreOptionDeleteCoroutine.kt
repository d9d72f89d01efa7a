/*
 * Deletes a meet through the API and, only when deletion succeeds, refreshes the story list and
 * dismisses on the main dispatcher.
 */
package business.home.meetComment

import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun deleteMeetAndDismiss(meetId: String, dismiss: ((Boolean) -> Unit)) {
    val result: Boolean = UserApi.deleteMeet(meetId)
    if (result) {
        withContext(Dispatchers.Main) { refreshMyStoryAndDismiss(dismiss) }
    }
}
