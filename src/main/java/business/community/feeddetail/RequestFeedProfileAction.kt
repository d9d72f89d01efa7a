/*
 * Fetches an account's profile with the vip_card extra and, when both the profile and its account
 * come back, applies them to the feed detail view model on the main thread through
 * ApplyFeedAccountAction.
 */
package business.community.feeddetail

import business.me.model.ProfileModel
import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RequestFeedProfileAction constructor(
    private val accountId: String,
    private val viewModel: FeedDetailPage2ViewModel,
) {
    suspend fun invoke() {
        var feedDetail: ProfileModel? = null
        // Returns without any change when the request or its data is null.
        UserApi.getProfile(accountId, arrayListOf("vip_card"))?.data?.also {
            feedDetail = it
        } ?: return

        val account = feedDetail?.account ?: return
        withContext(Dispatchers.Main) {
            feedDetail?.apply {
                ApplyFeedAccountAction(
                    viewModel = viewModel,
                    account = account,
                    profileData = this,
                ).invoke()
            }
        }
    }
}
