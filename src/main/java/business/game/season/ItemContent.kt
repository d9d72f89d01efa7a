/*
 * Draws one lazy-list row by looking up the points item at the index and passing it, with the
 * dismiss callback, to SeasonRankPointsListRow.
 */
package business.game.season

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemContent(private val items: List<SeasonGameRankPointsItem>, private val onDismiss: () -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within items, or the lookup throws.
        val point: SeasonGameRankPointsItem = this@ItemContent.items[index]
        SeasonRankPointsListRow(point, onDismiss)
    }
}
