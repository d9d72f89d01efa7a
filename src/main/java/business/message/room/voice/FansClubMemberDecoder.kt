/*
 * Decodes a JSON element into a FansClubMember through jsonUtil; joinFansClub hands it to
 * HttpManager.parseResult to read the join reply.
 */
package business.message.room.voice

import kotlinx.serialization.json.decodeFromJsonElement
import business.message.room.voice.model.bean.FansClubMember
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

@Suppress("ClassName")
data object FansClubMemberDecoder : (JsonElement) -> FansClubMember {
    override fun invoke(data: JsonElement): FansClubMember = jsonUtil.decodeFromJsonElement(data)
}
