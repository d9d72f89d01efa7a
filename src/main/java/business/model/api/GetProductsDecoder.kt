/*
 * Decodes a JSON element into a paged list of ProductModel entries, with the ListPage serializer
 * parameterized by ProductModel's serializer.
 */
package business.model.api

import business.model.bean.ProductModel
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object GetProductsDecoder: (JsonElement)  -> ListPage<ProductModel> {
    override fun invoke(data: JsonElement): ListPage<ProductModel> {
        return jsonUtil.decodeFromJsonElement(ListPage.serializer(ProductModel.serializer()), data)
    }
}
