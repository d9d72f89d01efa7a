/*
 * Maps a JSON element onto FullAttendanceRewardsReply through jsonUtil.
 */
package business.model.api

import business.me.model.FullAttendanceRewardsReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object FullAttendanceRewardsDecoder: Function1<JsonElement, FullAttendanceRewardsReply> {

    override fun invoke(data: JsonElement): FullAttendanceRewardsReply {
        // Mismatched JSON throws a serialization exception, and no partial reply is returned.
        return jsonUtil.decodeFromJsonElement(data)
    }
}
