/*
 * Decodes a JSON element into a single IntimacyBean and returns it as Any. Callers cast the result
 * themselves.
 */
package business.model.api

import business.login.model.IntimacyBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object IntimacyListDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(
            deserializer = IntimacyBean.serializer(),
            element = data
        )

    }
}
