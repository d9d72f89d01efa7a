/*
 * Buys a mall product, and only when the purchase call reports success does it send analytics
 * events and then update the UI. Tracking runs on the caller's dispatcher, while the callback,
 * ownership flag, success dialog and model relaunch run afterwards on the main dispatcher.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin_market_text

import business.community.model.MarketProduct
import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.getString

import platform.util.thinkingTrackDataParam

internal suspend fun MallPage.executeMallBuy(
    product: MarketProduct,
    buyChannel: String,
    buySuccess: () -> Unit,
    model: MallPage.Model,
    index: Int,
) {
    val success = UserApi.buyFromMall(product.id)
    // A failed purchase returns silently, with no tracking, callback, dialog or refresh.
    if (!success) return

    thinkingTrackDataParam("use_mb_store", mapOf("name" to product.name))
    thinkingTrackDataParam(
        "revenue_generated_mb", mapOf(
            "disburse_mb_type" to getString(Res.string.coin_market_text),
            "disburse_mb_amount" to product.price,
            "disburse_mb_props_name" to product.name,
        )
    )
    MallTrack.trackPurchaseSuccess(product, product.price, buyChannel = buyChannel)

    // UI work starts only after all three tracking calls have been made.
    withContext(Dispatchers.Main) {
        buySuccess()
        product.hasProduct = true
        showPurchaseSuccessDialog(model, product, index)
        model.onLaunch()
    }
}
