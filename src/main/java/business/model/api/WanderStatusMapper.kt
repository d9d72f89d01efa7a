/*
 * Decodes a JSON element into WanderStatusData through jsonUtil; as a singleton function object it
 * keeps no state between calls.
 */
package business.model.api

import business.community.model.WanderStatusData
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object WanderStatusMapper : (JsonElement) -> WanderStatusData {
    override fun invoke(data: JsonElement): WanderStatusData {
        return jsonUtil.decodeFromJsonElement<WanderStatusData>(data)
    }
}
