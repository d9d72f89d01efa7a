/*
 * Decodes a JSON element into a RoomOnlineRankMemberContainer, packaged as a function value built
 * on the shared jsonUtil instance.
 */
package business.party

import business.model.bean.RoomOnlineRankMemberContainer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

private object RankMemberContainerDecoder1 : (JsonElement) -> RoomOnlineRankMemberContainer {
    override fun invoke(data: JsonElement): RoomOnlineRankMemberContainer {
        // Any decoding failure propagates to the caller as an exception; nothing is caught here.
        return jsonUtil.decodeFromJsonElement(RoomOnlineRankMemberContainer.serializer(), data)
    }
}
