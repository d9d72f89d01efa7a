/*
 * Same adapter as TopicFeedsListFollowClick1: invoking it calls onFollowClick on the view model.
 */
package business.community.feedtopic

/**
 * 关注话题
 */
internal class TopicFeedsListFollowClick2(private val viewModel: FeedTopicListViewModel) : () -> Unit {
	override fun invoke() = viewModel.onFollowClick()
}
