/*
 * Maps a JSON element to PartyCenterInfo by kotlinx.serialization decoding with the shared
 * jsonUtil configuration, packaged as a stateless function object.
 */
package business.model.api

import business.me.model.bean.PartyCenterInfo
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object PartyCenterInfoDecoder: (JsonElement) -> PartyCenterInfo {
    override fun invoke(data: JsonElement): PartyCenterInfo = jsonUtil.decodeFromJsonElement(data)
}
