/*
 * Turns a JSON element into a SoulMatchCountCoinsBean through the shared jsonUtil, with the result
 * typed as Any.
 */
package business.home.widget

import business.message.model.bean.SoulMatchCountCoinsBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object SoulMatchCountCoinsDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any = jsonUtil.decodeFromJsonElement(SoulMatchCountCoinsBean.serializer(), data)
}
