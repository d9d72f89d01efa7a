/*
 * Holds a feed card's layout coordinates, null until something assigns them.
 */
package business.community

import androidx.compose.ui.layout.LayoutCoordinates

/** 记录动态卡片的布局坐标。 */
private class FeedCardAnchor {
    var coordinates: LayoutCoordinates? = null
}
