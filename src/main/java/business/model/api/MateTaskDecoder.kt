/*
 * Decodes a JSON element into a TaskBean through the shared jsonUtil, and can be passed as a plain
 * function value.
 */
package business.model.api

import business.find.bean.TaskBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object MateTaskDecoder : (JsonElement) -> TaskBean {
    override fun invoke(data: JsonElement): TaskBean {
        return jsonUtil.decodeFromJsonElement(TaskBean.serializer(),data)
    }
}
