/*
 * Decodes a JSON element into IntimacyRankData; CpWeekRanksDecoder decodes into the same type with
 * the same code.
 */
package business.model.api

import business.me.model.IntimacyRankData
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object CpTotalRanksDecoder : (JsonElement) -> IntimacyRankData {
    override fun invoke(data: JsonElement): IntimacyRankData {
        return jsonUtil.decodeFromJsonElement(IntimacyRankData.serializer(), data)
    }
}
