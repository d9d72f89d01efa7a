/*
 * Renders one lazy-list entry by index as a rank row; the cast throws unless the item is
 * Pharmacy404RankItemUi.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class RankItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        Pharmacy404MasterRankListItem(items[index] as Pharmacy404RankItemUi)
    }
}
