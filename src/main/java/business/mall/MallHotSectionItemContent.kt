/*
 * Adds one hot product card per item to the lazy list, giving each card its position and its own
 * click callback.
 */
package business.mall

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.remember
import business.community.model.MarketProduct

/** 热门分区的商品卡片列表项 */
internal fun LazyListScope.mallHotSectionItems(
    items: List<MarketProduct>,
    onProductClick: (MarketProduct) -> Unit,
) {
    // The callback is remembered per product and handler, so a card keeps the same lambda until
    // either one changes.
    itemsIndexed(items) { index, product ->
        MallHotProductCard(product, index, remember(onProductClick, product) { { onProductClick(product) } })
    }
}
