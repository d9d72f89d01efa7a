/*
 * Decodes a JSON element into AnchorDetail through its serializer; a direct invoke call keeps the
 * AnchorDetail type.
 */
package business.model.api

import business.me.model.bean.AnchorDetail
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetAnchorInfoDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): AnchorDetail {
        return jsonUtil.decodeFromJsonElement(AnchorDetail.serializer(), data)
    }
}
