/*
 * Adapts the view model's follow action into a no-argument click callback.
 */
package business.community.feedtopic

/**
 * 关注话题
 */
internal class TopicFeedsListFollowClick1(private val viewModel: FeedTopicListViewModel) : () -> Unit {
	override fun invoke() = viewModel.onFollowClick()
}
