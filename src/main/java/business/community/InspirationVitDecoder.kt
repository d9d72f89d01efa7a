/*
 * Decodes a JSON element into an InspirationVitProductContainer with the shared jsonUtil settings,
 * and can be passed wherever a plain function value is expected.
 */
package business.community

import business.model.bean.InspirationVitProductContainer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object InspirationVitDecoder : (JsonElement) -> InspirationVitProductContainer {
    override fun invoke(data: JsonElement): InspirationVitProductContainer =
        jsonUtil.decodeFromJsonElement<InspirationVitProductContainer>(data)
}
