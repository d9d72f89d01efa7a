/*
 * Adapts a span function taking index and product into the grid's (scope, index) span lambda. It
 * looks up the product on every call, so an out-of-range index throws.
 */
package business.vip

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import business.model.bean.ProductModel

class DiamondProductSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: ProductModel) -> GridItemSpan,
    private val items: List<ProductModel>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = span
        .invoke(scope, index, items[index])
}
