/*
 * Decodes a JSON element into a CodexHomeDetail through the shared jsonUtil, and can be passed as
 * a plain function value.
 */
package business.model.api

import business.me.model.CodexHomeDetail
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object CodexHomeDecoder : (JsonElement) -> CodexHomeDetail {
    override fun invoke(data: JsonElement): CodexHomeDetail {
        return jsonUtil.decodeFromJsonElement(CodexHomeDetail.serializer(),data)
    }
}
