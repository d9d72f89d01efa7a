/*
 * Decodes a JSON element into AnchorFansInfo with its serializer; callers holding the Any-typed
 * function must cast the result back.
 */
package business.model.api

import business.message.room.voice.model.bean.AnchorFansInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetAnchorFanInfoDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): AnchorFansInfo {
        return jsonUtil.decodeFromJsonElement(AnchorFansInfo.serializer(), data)
    }
}
