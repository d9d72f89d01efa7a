/*
 * Decodes a JSON element into a DnaListPage and returns it as Any, so callers must cast it before
 * use.
 */
package business.model.api

import business.me.model.DnaListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object ImpressionCountDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(
            deserializer = DnaListPage.serializer(),
            element = data
        )
    }
}
