/*
 * Decodes a JSON element into a CodexListBean through the shared jsonUtil, and can be passed as a
 * plain function value.
 */
package business.model.api

import business.me.model.CodexListBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object CodexListDecoder : (JsonElement) -> CodexListBean{
    override fun invoke(data: JsonElement): CodexListBean {
        return jsonUtil.decodeFromJsonElement(CodexListBean.serializer(),data)
    }
}
