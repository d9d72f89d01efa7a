/*
 * Publishes the note text as a community feed entry tied to bizId, using the current account and
 * the page model's location. Only a result equal to true switches to the main dispatcher to
 * dismiss the dialog and toast success. A false or null result does nothing, so the dialog stays
 * open.
 */
package business.share

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.community.PublishFeedPageModel
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun publishShareToCommunity(
    model: PublishFeedPageModel,
    bizId: String,
    noteText: MutableState<String>,
    dismiss: () -> Unit
) {
    val success = CommunityApi.publishFeed(
        account = AccountManager.account,
        content = noteText.value,
        location = model.location,
        sourceType = 3,
        sourceId = bizId,
        publishTiming = null
    )

    if (success == true) {
        withContext(Dispatchers.Main) {
            communityShareSuccess(dismiss)
        }
    }
}
