/*
 * Decodes a JSON element into WanderActivateData through jsonUtil; an element that does not match
 * that class makes the decode throw.
 */
package business.model.api

import business.community.model.WanderActivateData
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object WanderActivateMapper : (JsonElement) -> WanderActivateData {
    override fun invoke(data: JsonElement): WanderActivateData {
        return jsonUtil.decodeFromJsonElement<WanderActivateData>(data)
    }
}
