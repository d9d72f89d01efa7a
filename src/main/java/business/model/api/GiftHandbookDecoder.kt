/*
 * Decodes a JSON element into a GiftHandbookResult and returns it as Any, leaving the cast to the
 * caller. Errors from jsonUtil propagate uncaught.
 */
package business.model.api

import business.community.model.GiftHandbookResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GiftHandbookDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(
            deserializer = GiftHandbookResult.serializer(),
            element = data
        )
    }
}
