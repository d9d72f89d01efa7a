package business.model.api

import business.find.bean.CreatePlanetQuestionResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [CreatePlanetQuestionResult] using the initialized JSON module.
 */
object CreatePlanetQuestionResultDecoder : (JsonElement) -> CreatePlanetQuestionResult {
    /**
     * The serializer is generated from CreatePlanetQuestionResult, so this decoder follows any
     * change to that class.
     */
    override fun invoke(data: JsonElement): CreatePlanetQuestionResult {
        return jsonUtil.decodeFromJsonElement(CreatePlanetQuestionResult.serializer(), data)
    }
}
