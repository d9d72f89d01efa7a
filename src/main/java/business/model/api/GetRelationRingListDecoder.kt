/*
 * Decodes a JSON element into a MarriageRingResult; this decoder returns that result wrapper
 * rather than a list.
 */
package business.model.api

import business.community.model.MarriageRingResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetRelationRingListDecoder: (JsonElement) -> MarriageRingResult {
    override fun invoke(data: JsonElement): MarriageRingResult {
        return jsonUtil.decodeFromJsonElement(MarriageRingResult.serializer(), data)
    }
}
