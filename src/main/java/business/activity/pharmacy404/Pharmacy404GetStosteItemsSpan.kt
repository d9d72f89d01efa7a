/*
 * Fits a span lambda that needs the item to the (scope, index) shape a lazy grid calls, by looking
 * up items[index] first, so the index must lie within items.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class Pharmacy404GetStosteItemsSpan(
    private val span: LazyGridItemSpanScope.(Int, Pharmacy404SeekRewardItemUi) -> GridItemSpan,
    private val items: List<Pharmacy404SeekRewardItemUi>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, index, items[index])
}
