package business.model.api

import business.model.bean.CheckIn
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [CheckIn] using the initialized JSON module.
 */
object CheckInDecoder : (JsonElement) -> CheckIn {
    /**
     * Holds no state, so this single object can be shared by all callers.
     */
    override fun invoke(data: JsonElement): CheckIn {
        return jsonUtil.decodeFromJsonElement(CheckIn.serializer(), data)
    }
}
