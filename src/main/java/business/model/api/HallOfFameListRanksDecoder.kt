/*
 * Decodes a JSON element into an IntimacyRankData value and returns it as Any. Nothing is caught,
 * so decoding failures propagate.
 */
package business.model.api

import business.me.model.IntimacyRankData
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object HallOfFameListRanksDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(
            deserializer = IntimacyRankData.serializer(),
            element = data
        )
    }
}
