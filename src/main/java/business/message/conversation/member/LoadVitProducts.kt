/*
 * Loads VIT products and writes the combined VIT balance, the replaced product list and a default
 * selection into Compose state; failures are logged and toasted, leaving state as it was.
 */
package business.message.conversation.member

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.api.BaseAPI
import business.model.bean.InspirationVitProduct
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

// 加载VIT产品列表
suspend fun loadVitProducts(
    vitProducts: SnapshotStateList<InspirationVitProduct>,
    setCurrentVit: MutableState<Int>,
    setCheckedProduct: MutableState<InspirationVitProduct?>
) {
    val request = BaseAPI.getPage(
        BaseAPI.path("v1/mall/list_vit_products"),
        null,
        200
    )

    val result = try {
        HttpManager.parseResult(request.requestAsString(false), false, null, InspirationVitProductDecoder)
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        // Cancellation is rethrown so the coroutine still stops rather than being toasted.
        throw e
    } catch (e: Exception) {
        log(e)
        e.toast()
        null
    }
    val data = result?.data ?: return

    // 更新当前VIT
    setCurrentVit.value = data.nowChargeVit + data.nowFreeVit

    // 更新VIT产品列表
    vitProducts.clear()
    vitProducts.addAll(data.products)

    // 如果当前没有选中产品，则选中第一个
    if (setCheckedProduct.value == null && vitProducts.isNotEmpty()) {
        // An existing selection is kept even if it is absent from the new list.
        setCheckedProduct.value = vitProducts.first()
    }
}
