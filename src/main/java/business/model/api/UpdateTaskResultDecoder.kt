package business.model.api

import business.me.model.UpdateTaskResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [UpdateTaskResult] using the initialized JSON module.
 */
object UpdateTaskResultDecoder : (JsonElement) -> UpdateTaskResult {
    /**
     * Implementing the function type lets this object be passed wherever a payload mapper is
     * expected.
     */
    override fun invoke(data: JsonElement): UpdateTaskResult {
        return jsonUtil.decodeFromJsonElement(UpdateTaskResult.serializer(), data)
    }
}
