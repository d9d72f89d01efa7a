/*
 * Decodes a JSON element into a VoiceRoomManageBean with jsonUtil, the same target type as
 * VoiceRoomStreamerListDecoder.
 */
package business.model.api

import business.me.model.bean.VoiceRoomManageBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VoiceRoomNewStreamerListDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? = jsonUtil.decodeFromJsonElement<VoiceRoomManageBean>(data)
}
