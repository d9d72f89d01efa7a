/*
 * Decodes a JSON element into a MateTask; only a direct invoke call keeps the MateTask type.
 */
package business.model.api

import business.find.bean.MateTask
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object CreateTaskDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): MateTask {
        return jsonUtil.decodeFromJsonElement(MateTask.serializer(), data)
    }
}
