/*
 * Decodes a JSON element into a ScoutTargetListResult with jsonUtil; callers invoke the object
 * directly as a function of JsonElement.
 */
package business.model.api

import business.me.party.ScoutTargetListResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object ScoutTargetListDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? = jsonUtil.decodeFromJsonElement<ScoutTargetListResult>(data)
}
