/*
 * Pairs a feed with the on-screen rectangle that anchors its long-press menu.
 */
package business.community

import androidx.compose.ui.geometry.Rect
import business.community.model.Feed

data class FeedLongPressMenuState(
    val feed: Feed,
    val anchorRect: Rect,
)
