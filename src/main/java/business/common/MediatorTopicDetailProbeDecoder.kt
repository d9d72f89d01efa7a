/*
 * Function object that decodes a JSON tree into a MediatorTopicDetailProbe using jsonUtil; a
 * missing rank becomes -1.
 */
package business.common

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object MediatorTopicDetailProbeDecoder : (JsonElement) -> MediatorTopicDetailProbe {
    override fun invoke(data: JsonElement): MediatorTopicDetailProbe {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
