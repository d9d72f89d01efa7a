/*
 * Decodes a JSON element into a FeedDecorationListPage. As a stateless singleton, it can be passed
 * wherever a (JsonElement) -> Any is expected.
 */
package business.model.api

import business.model.bean.FeedDecorationListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FeedDecorationDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(
            deserializer = FeedDecorationListPage.serializer(),
            element = data
        )
    }
}
