/*
 * Decodes a JSON element into a BagGiftListPage. The result is typed Any, so callers must cast it
 * back.
 */
package business.model.api

import business.gift.model.bean.BagGiftListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FanProductsDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(
            deserializer = BagGiftListPage.serializer(),
            element = data
        )

    }
}
