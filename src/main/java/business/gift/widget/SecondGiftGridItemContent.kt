/*
 * Renders the grid cell at an index by passing items[index], possibly null, to itemContent.
 */
package business.gift.widget

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class SecondGiftGridItemContent(
    private val items: List<Any?>,
    private val itemContent: @Composable (Any?) -> Unit
) {
    // 如果报错:@Composable invocations can only happen... 加这个注解说明
    @Composable
    fun invoke(scope: LazyGridItemScope, index: Int) {
        // Throws if index is outside items.
        itemContent(items.get(index))
    }
}
