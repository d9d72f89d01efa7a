package business.model.api

import business.message.model.bean.RingProduct
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

/**
 * Decodes a raw transport payload to [ListPage] of [RingProduct] using the initialized JSON module.
 */
object RingProductPageDecoder : (JsonElement) -> ListPage<RingProduct> {
    /**
     * ListPage is generic, so the page serializer wraps the RingProduct serializer for each item.
     */
    override fun invoke(data: JsonElement): ListPage<RingProduct> {
        return jsonUtil.decodeFromJsonElement(ListPage.serializer(RingProduct.serializer()), data)
    }
}
