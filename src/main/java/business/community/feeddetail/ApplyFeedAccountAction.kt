/*
 * Copies a fetched account's display fields and the profile's follow state onto the feed detail
 * view model and its feed, and moves a type 3 video into the audio slot.
 */
package business.community.feeddetail

import business.me.model.ProfileModel
import business.model.bean.AccountDetail

internal class ApplyFeedAccountAction constructor(
    private val viewModel: FeedDetailPage2ViewModel,
    private val account: AccountDetail,
    private val profileData: ProfileModel,
) {
    fun invoke() {
        viewModel.feed.account = account
        // A null show name becomes an empty string.
        viewModel.name = account.showName ?: ""
        viewModel.gender = account.gender
        viewModel.recommendLevel = account.recommendLevel
        viewModel.isAuditor = account.isAuditor
        viewModel.vipType = account.vipType
        viewModel.feedPkInfo = viewModel.feed.feedPkInfo
        // Follow state is written to both the view model and the feed so they agree.
        val follow = profileData.isFollow
        viewModel.isFollow = follow
        viewModel.feed.isFollowCreator = follow
        val video = viewModel.feed.video
        // A video of type 3 is really an audio
        if (video?.type == 3) {
            viewModel.feed.audio = viewModel.feed.video
            viewModel.feed.video = null
        }
    }
}
