/*
 * After a successful ring purchase, records two tracking events, closes the purchase UI, shows a
 * success dialog and reloads coins.
 */
package business.marriage

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.marriage_propose_ring_page_title
import business.message.model.bean.RingProduct
import org.jetbrains.compose.resources.getString
import platform.util.thinkingTrackDataParam

suspend fun ProposeRingPage.trackPurchase(
    product: RingProduct,
    dismiss: () -> Unit,
    model: RingModel,
) {
    // The localized page title fills both the type and the props-name fields, and the amount is
    // the product price.
    thinkingTrackDataParam(
        setKey = "revenue_generated_mb", param = mapOf(
            "disburse_mb_type" to getString(Res.string.marriage_propose_ring_page_title),
            "disburse_mb_amount" to product.price,
            "disburse_mb_props_name" to getString(Res.string.marriage_propose_ring_page_title)
        )
    )

    thinkingTrackDataParam("buy_ring", param = mapOf("ring_name" to product.name))


    dismiss()

    showSuccessDialog(product)
    // getCoins returns at once, and the new balance arrives later from the IO dispatcher.
    model.getCoins()
    model.refresh = true
}
