/*
 * Decodes a JSON element into a GrowthTasksResult. Because the return type is Any, callers must
 * cast the result back.
 */
package business.model.api

import business.me.model.GrowthTasksResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GrowthTasksDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(
            deserializer = GrowthTasksResult.serializer(),
            element = data
        )
    }
}
