package business.model.api

import business.me.model.ActiveGrowthPrivilegesResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [ActiveGrowthPrivilegesResult] using the initialized JSON module.
 */
object ActiveGrowthPrivilegesResultDecoder : (JsonElement) -> ActiveGrowthPrivilegesResult {
    /**
     * The result type here is separate from the V2 decoder's, so the two payload shapes can
     * differ.
     */
    override fun invoke(data: JsonElement): ActiveGrowthPrivilegesResult {
        return jsonUtil.decodeFromJsonElement(ActiveGrowthPrivilegesResult.serializer(), data)
    }
}
