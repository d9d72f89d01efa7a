/*
 * Decodes a JSON element into a ListPage of VoiceRoomPointsDetail with jsonUtil; because the
 * return type is non-null, a shape mismatch throws from the serializer.
 */
package business.model.api

import business.me.model.bean.VoiceRoomPointsDetail
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object VoiceRoomPointsDecoder : (JsonElement) -> ListPage<VoiceRoomPointsDetail> {
    override fun invoke(data: JsonElement): ListPage<VoiceRoomPointsDetail> =
        jsonUtil.decodeFromJsonElement<ListPage<VoiceRoomPointsDetail>>(data)
}
