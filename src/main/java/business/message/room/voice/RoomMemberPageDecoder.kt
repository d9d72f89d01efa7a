/*
 * Decoder function object that reads a JSON element as a ListPage of RoomMember through jsonUtil.
 */
package business.message.room.voice

import kotlinx.serialization.json.decodeFromJsonElement
import business.model.bean.RoomMember
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

@Suppress("ClassName")
data object RoomMemberPageDecoder : (JsonElement) -> ListPage<RoomMember> {
    override fun invoke(data: JsonElement): ListPage<RoomMember> = jsonUtil.decodeFromJsonElement(data)
}
