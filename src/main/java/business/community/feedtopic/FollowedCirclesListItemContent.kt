/*
 * Renders the circle at a list index as a card with a fixed label, for use as a lazy list's
 * per-item content; the index must lie within items.
 */
package business.community.feedtopic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import business.community.model.FeedCircle

class FollowedCirclesListItemContent(
    private val items: List<FeedCircle>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val circle: FeedCircle = items[index]
        AllCircleCard(circle,"关注的圈子")
    }

}
