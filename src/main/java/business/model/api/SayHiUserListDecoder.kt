/*
 * Decodes a JSON element into a SayHiListResult using the shared jsonUtil settings, so the object
 * itself works as the decoding function.
 */
package business.model.api

import business.me.party.SayHiListResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object SayHiUserListDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? = jsonUtil.decodeFromJsonElement<SayHiListResult>(data)
}
