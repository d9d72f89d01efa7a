/*
 * Decodes a JSON element into PartyCenterInfo through its serializer; the object holds no state,
 * so one instance serves every call.
 */
package business.model.api

import business.me.model.bean.PartyCenterInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetAgencyDataDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): PartyCenterInfo {
        return jsonUtil.decodeFromJsonElement(PartyCenterInfo.serializer(), data)
    }
}
