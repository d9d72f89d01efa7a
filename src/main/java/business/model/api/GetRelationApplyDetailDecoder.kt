/*
 * Decodes a JSON element into one ApplyRelationDetail; the object is itself the function, so
 * callers invoke it directly.
 */
package business.model.api

import business.message.model.bean.ApplyRelationDetail
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetRelationApplyDetailDecoder: (JsonElement) -> ApplyRelationDetail {
    override fun invoke(data: JsonElement): ApplyRelationDetail {
        return jsonUtil.decodeFromJsonElement(ApplyRelationDetail.serializer(), data)
    }
}
