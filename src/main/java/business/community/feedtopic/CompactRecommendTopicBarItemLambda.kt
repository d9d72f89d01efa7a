/*
 * Draws one lazy-list row. It casts the element at itemIndex to FeedTopic and renders
 * CompactRecommendTopicItem with the source and click callback fixed at construction. An element
 * that is not a FeedTopic throws ClassCastException at the cast.
 */
package business.community.feedtopic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import business.community.model.FeedTopic

internal class CompactRecommendTopicBarItemLambda(
    private val items: List<*>,
    private val source: String,
    private val onTopicClick: (FeedTopic) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, itemIndex: Int) {
        val topic = items[itemIndex] as FeedTopic
        CompactRecommendTopicItem(topic = topic, source = source, onTopicClick = onTopicClick)
    }
}
