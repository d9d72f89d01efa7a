package business.model.api

import business.community.model.MarriageRingResult
import kotlinx.serialization.json.JsonElement
import library.extension.getJsonUtil

object GetRelationRingListDecoder: (JsonElement) -> MarriageRingResult {
    override fun invoke(data: JsonElement): MarriageRingResult {
        // Decodes one MarriageRingResult object; any shape mismatch throws a
        // SerializationException.
        return getJsonUtil().decodeFromJsonElement(MarriageRingResult.serializer(), data)
    }
}
