/*
 * Decodes a JSON element into IntimacyRankData with the same code as CpTotalRanksDecoder, but as a
 * separate function object.
 */
package business.model.api

import business.me.model.IntimacyRankData
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object CpWeekRanksDecoder : (JsonElement) -> IntimacyRankData {
    override fun invoke(data: JsonElement): IntimacyRankData {
        return jsonUtil.decodeFromJsonElement(IntimacyRankData.serializer(), data)
    }
}
