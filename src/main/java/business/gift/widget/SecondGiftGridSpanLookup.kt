/*
 * Converts a span function over items into one over grid indices, forwarding the span scope
 * unchanged.
 */
package business.gift.widget

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class SecondGiftGridSpanLookup(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // An index outside items throws here.
        return span(scope, items[index])
    }
}
