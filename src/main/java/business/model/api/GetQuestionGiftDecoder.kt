/*
 * Decodes a JSON element into one ProductModel, the same model that GetProductsDecoder returns
 * inside a ListPage.
 */
package business.model.api

import business.model.bean.ProductModel
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetQuestionGiftDecoder: (JsonElement) -> ProductModel {
    override fun invoke(data: JsonElement): ProductModel {
        return jsonUtil.decodeFromJsonElement(ProductModel.serializer(), data)
    }
}
