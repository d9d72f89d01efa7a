/*
 * Turns a JSON element into a LoginResponse with jsonUtil; decoding throws when the element's
 * shape does not match.
 */
package business.model.api

import business.login.model.LoginResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object LoginResponseDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any = jsonUtil.decodeFromJsonElement<LoginResponse>(data)
}
