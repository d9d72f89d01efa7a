/*
 * Decodes a JSON element into a single NoviceMissionResult through the shared jsonUtil and returns
 * it with no further processing.
 */
package business.model.api

import business.me.model.NoviceMissionResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetNoviceMissionsDecoder: (JsonElement) -> NoviceMissionResult {
    override fun invoke(data: JsonElement): NoviceMissionResult {
        return jsonUtil.decodeFromJsonElement(NoviceMissionResult.serializer(), data)
    }
}
