/*
 * Decodes a JSON element into a ListPage of Dna items, building the list serializer from Dna's
 * serializer, but returns it typed as Any.
 */
package business.model.api

import business.model.bean.Dna
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object ImpressionListDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(
            deserializer = ListPage.serializer(Dna.serializer()),
            element = data
        )
    }
}
