/*
 * Sends the accumulate-draw claim for a product. Once the server returns data, it switches to the
 * main dispatcher so that showAccumulateResult can close the caller's dialog and open the result
 * dialog.
 */
package business.game.dollMachine

import business.model.api.BaseAPI
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.getBoolean
import library.extension.orFalse
import library.extension.requestAsJsonObjectResultSafe

/** 以礼包码 `[pickCode]` 领取商品 `[product]` 的累计抽奖品；请求成功后在主线程展示抽奖结果 */
internal suspend fun accumulatePickRequest(
    pickCode: String,
    product: ProductModel,
    dismiss: (Boolean) -> Unit,
    scope: CoroutineScope,
) {
    // When the result or its data is null, the function returns early, so no dialog is closed or
    // shown.
    val response = BaseAPI.path("v1/play/doll/accumulate_draw_pack")
        .addQuery("package_code", pickCode)
        .addQuery("product_code", product.code).requestAsJsonObjectResultSafe()?.data ?: return
    // A missing flag is read as false.
    val isChangeToCoin = response.getBoolean("is_change_to_coin").orFalse()
    withContext(Dispatchers.Main) {
        showAccumulateResult(dismiss = dismiss, scope = scope, product = product, isChangeToCoin = isChangeToCoin)
    }
}
