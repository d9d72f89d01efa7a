/*
 * Renders one followed topic as a card, with its circle looked up by category and a remembered
 * click handler.
 */
package business.community.feedtopic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import business.community.model.FeedCircle
import business.community.model.FeedTopic

class FollowedTopicsListItemContent(
    private val items: List<FeedTopic>,
    private val model: MyFollowsPageModel
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val topic: FeedTopic = items[index]
        // This is null when no circle has this category code, and the card receives that null.
        val circle: FeedCircle? = model.circleByCode[topic.category]
        // Negative counts are clamped, so -3 becomes 0.
        val newCount: Long = topic.newFeedCount.coerceAtLeast(0)
        // The same handler is reused across recompositions until model or topic changes.
        val click: () -> Unit = remember(model, topic) {
            FollowedTopicsListClickAction(model, topic)
        }
        FollowedTopicCard(
            topic = topic,
            circle = circle,
            newFeedCount = newCount,
            onOpenTopic = click,
        )
    }
}
