/*
 * Grid cell content over a fixed item list: each call looks up the item at the given index and
 * renders Pharmacy404GetStosteGridItem at the shared icon size, so the index must lie within
 * items.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class Pharmacy404GetStosteItemsContent(
    private val items: List<Pharmacy404SeekRewardItemUi>,
    private val itemIconSize: Dp,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        Pharmacy404GetStosteGridItem(
            item = items[index],
            iconSize = itemIconSize,
        )
    }
}
