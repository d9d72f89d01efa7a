/*
 * Opens the product card on the main dispatcher and forwards the chosen action to the H5 callback
 * as a plain string.
 */
package business.h5.handler

import business.community.model.MarketProduct
import business.mall.openMallProductCardAcquire
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理商城商品预览 H5 回调，并回传用户选择的动作（gift/buy）。
 */
internal suspend fun handleMallProductPreview1(
    product: MarketProduct,
    giftFrom: String,
    showOperate: Boolean,
    callback: (String) -> Unit
) {
    withContext(Dispatchers.Main) {
        openMallProductCardAcquire(
            product,
            giftFrom,
            showOperate,
            {
                val action = "gift"
                callback(action)
            },
            {
                val action = "buy"
                callback(action)
            }
        )
    }
}
