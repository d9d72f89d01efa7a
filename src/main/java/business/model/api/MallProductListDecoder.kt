/*
 * Decodes a JSON element into a ListPage of MarketProduct through jsonUtil, building the page
 * serializer from MarketProduct's serializer so each item is decoded as a product.
 */
package business.model.api

import business.community.model.MarketProduct
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object MallProductListDecoder : (JsonElement) -> ListPage<MarketProduct> {
    override fun invoke(data: JsonElement): ListPage<MarketProduct> {
        return jsonUtil.decodeFromJsonElement(ListPage.serializer(MarketProduct.serializer()),data)
    }
}
