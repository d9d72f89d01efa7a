/*
 * Maps a JSON element onto a RegisterResponse with jsonUtil; a mismatched element makes decoding
 * throw instead of returning.
 */
package business.model.api

import business.login.model.RegisterResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RegisterResponseDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any = jsonUtil.decodeFromJsonElement<RegisterResponse>(data)
}
