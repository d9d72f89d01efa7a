package business.model.api

import business.me.model.ActiveGrowthPrivilegesV2Result
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [ActiveGrowthPrivilegesV2Result] using the initialized JSON module.
 */
object ActiveGrowthPrivilegesV2ResultDecoder : (JsonElement) -> ActiveGrowthPrivilegesV2Result {
    /**
     * Uses ActiveGrowthPrivilegesV2Result, not the V1 type, so a V1-shaped payload may fail to
     * decode here.
     */
    override fun invoke(data: JsonElement): ActiveGrowthPrivilegesV2Result {
        return jsonUtil.decodeFromJsonElement(ActiveGrowthPrivilegesV2Result.serializer(), data)
    }
}
