/*
 * Decodes a JsonElement into LoginResponse through jsonUtil.
 */
package business.model.api

import business.login.model.LoginResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object QqLoginDecoder: Function1<JsonElement, LoginResponse> {

    override fun invoke(data: JsonElement): LoginResponse {
        // It uses the same target type and settings as LoginDecoder, so the results are
        // interchangeable.
        return jsonUtil.decodeFromJsonElement(data)
    }
}
