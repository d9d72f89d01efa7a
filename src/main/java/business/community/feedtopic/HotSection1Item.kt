/*
 * Renders the hot topic at an index as a ranked TopicBoardRow, whose click opens its feed list
 * through HotTopicClick.
 */
package business.community.feedtopic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.community.model.FeedTopic

class HotSection1Item(private val items: List<FeedTopic>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) = run {
        val topic = items[index]
        // Rank is one-based: index 0 shows rank 1 and index 9 shows rank 10; remember on topic
        // reuses the click handler.
        TopicBoardRow(
            topic = topic,
            rank = index + 1,
            onClick = remember(topic) { HotTopicClick(topic = topic) },
        )
    }
}
