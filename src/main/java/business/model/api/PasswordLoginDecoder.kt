/*
 * Stateless object that decodes a JsonElement into LoginResponse with jsonUtil, behaving the same
 * as LoginDecoder and QqLoginDecoder.
 */
package business.model.api

import business.login.model.LoginResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object PasswordLoginDecoder: Function1<JsonElement, LoginResponse> {
    override fun invoke(data: JsonElement): LoginResponse {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
