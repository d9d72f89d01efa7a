/*
 * Decodes a JSON element into IntimacyRankData through the shared jsonUtil, the same target type
 * and call that DecorationTotalListDecoder uses.
 */
package business.model.api

import business.me.model.IntimacyRankData
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object DecorationWeekListDecoder : (JsonElement) -> IntimacyRankData{
    override fun invoke(data: JsonElement): IntimacyRankData {
        return jsonUtil.decodeFromJsonElement(IntimacyRankData.serializer(),data)
    }
}
