/*
 * Adapts a key function taking index and product into the grid's index-only key.
 */
package business.vip

import business.model.bean.ProductModel

class DiamondProductKey(
    private val key: (index: Int, item: ProductModel) -> Any,
    private val items: List<ProductModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key
        .invoke(index, items[index])
}
