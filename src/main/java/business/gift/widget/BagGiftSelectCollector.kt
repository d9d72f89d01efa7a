/*
 * Adapts a plain callback into a flow collector, handing each emitted bag gift selection straight
 * to onSelect.
 */
package business.gift.widget

import business.model.bean.BagGiftModel
import business.model.bean.ProductModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集礼物选择事件
 */
private class BagGiftSelectCollector(private val onSelect: (BagGiftModel<ProductModel>) -> Unit) :
    FlowCollector<BagGiftModel<ProductModel>> {
    override suspend fun emit(value: BagGiftModel<ProductModel>) = onSelect(value)
}
