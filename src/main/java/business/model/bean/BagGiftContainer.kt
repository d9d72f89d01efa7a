/*
 * Holds one decoded page of bag gifts plus a product lookup keyed by product id. Call transform()
 * after decoding to attach each gift's product and copy its count.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BagGiftContainer {
    var items: List<BagGiftModel<ProductModel>> = listOf()
    @SerialName("next_page_token")
    var nextPageToken: String? = null
    @SerialName("page_more")
    var pageMore = false
    @SerialName("products_map")
    var productsMap: Map<String, ProductModel> = mapOf()

    fun transform() {
        val productsMap = productsMap
        items.forEach { giftModel ->
            giftModel.productInfo = productsMap[giftModel.productId]
            // Gifts with the same productId get the same ProductModel instance, so the last gift's
            // count wins.
            giftModel.productInfo?.leftCount = giftModel.count
        }
    }
}
