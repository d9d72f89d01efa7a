package business.home

import business.model.bean.MissionCountByStatusReply

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import library.extension.jsonUtil

/**
 * Decodes the `data` element of the mission-count API result into a
 * [MissionCountByStatusReply] using the shared [jsonUtil] instance.
 */
internal data object MissionCountDecoder : (JsonElement) -> Any? {
    /**
     * Declared as Any?, but a successful decode always returns a MissionCountByStatusReply, so
     * callers must cast.
     */
    override fun invoke(data: JsonElement): Any? {
        return jsonUtil.decodeFromJsonElement<MissionCountByStatusReply>(data)
    }
}
