/*
 * Passes each product emitted by a collected flow straight to onSelect, in emission order.
 */
package business.gift.widget

import business.model.bean.ProductModel
import kotlinx.coroutines.flow.FlowCollector

private class MallGiftCollector(
    private val onSelect: (ProductModel) -> Unit
) : FlowCollector<ProductModel> {
    override suspend fun emit(value: ProductModel) {
        onSelect(value)
    }
}
