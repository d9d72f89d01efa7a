/*
 * Decodes a JSON element into a ProfileStatusSnapshot through jsonUtil, exposing the result only
 * as Any to its callers.
 */
package business.model.api

import business.me.status.ProfileStatusSnapshot
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object ProfileStatusSnapshotDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any = jsonUtil.decodeFromJsonElement<ProfileStatusSnapshot>(data)
}
