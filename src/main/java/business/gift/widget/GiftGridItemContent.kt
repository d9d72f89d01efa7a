/*
 * Renders the grid cell at an index by looking its item up in items and passing it, possibly null,
 * to itemContent.
 */
package business.gift.widget

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * 只负责“怎么画”
 */
class GiftGridItemContent(
    private val items: List<Any?>,
    private val itemContent: @Composable (Any?) -> Unit
) {
    // 如果报错:@Composable invocations can only happen... 加这个注解说明
    @Composable
    fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, since List.get throws for out-of-range indices.
        itemContent(items.get(index))
    }
}
