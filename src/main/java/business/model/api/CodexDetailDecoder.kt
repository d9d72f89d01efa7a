/*
 * Decodes a JSON element into a CodexBean through the shared jsonUtil, and can be passed as a
 * plain function value.
 */
package business.model.api

import business.me.model.CodexBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object CodexDetailDecoder : (JsonElement) -> CodexBean{
    override fun invoke(data: JsonElement): CodexBean {
        return jsonUtil.decodeFromJsonElement(CodexBean.serializer(),data)
    }
}
