/*
 * Function value mapping a JSON element to a RoomOnlineRankMemberContainer through the shared
 * jsonUtil instance.
 */
package business.party

import business.model.bean.RoomOnlineRankMemberContainer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

private object RankMemberContainerDecoder2 : (JsonElement) -> RoomOnlineRankMemberContainer {
    override fun invoke(data: JsonElement): RoomOnlineRankMemberContainer {
        // Uses the generated serializer, so a decoding error surfaces to the caller uncaught.
        return jsonUtil.decodeFromJsonElement(RoomOnlineRankMemberContainer.serializer(), data)
    }
}
