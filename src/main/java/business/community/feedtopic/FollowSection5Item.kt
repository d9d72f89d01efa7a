/*
 * Renders the followed topic at an index as a TopicBoardRow with no rank, whose click opens that
 * topic's feed list.
 */
package business.community.feedtopic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.community.model.FeedTopic

class FollowSection5Item(private val items: List<FeedTopic>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) = run {
        val topic = items[index]
        // remember keyed on topic keeps one FollowTopicClick2 instance across recompositions until
        // a different topic lands at this index.
        TopicBoardRow(
            topic = topic,
            rank = null,
            onClick = remember(topic) { FollowTopicClick2(topic = topic) },
        )
    }
}
