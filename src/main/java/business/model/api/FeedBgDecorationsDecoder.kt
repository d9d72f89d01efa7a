/*
 * Decodes a JSON element into a FeedBgDecorationListPage through the shared jsonUtil. Decoding
 * errors are not caught here and reach the caller.
 */
package business.model.api

import business.model.bean.FeedBgDecorationListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FeedBgDecorationsDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(
            deserializer = FeedBgDecorationListPage.serializer(),
            element = data
        )
    }
}
