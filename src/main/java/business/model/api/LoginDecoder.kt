/*
 * Decodes a JSON element into LoginResponse using jsonUtil, as PasswordLoginDecoder and
 * QqLoginDecoder in this package also do.
 */
package business.model.api

import business.login.model.LoginResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object LoginDecoder: Function1<JsonElement, LoginResponse> {

    override fun invoke(data: JsonElement): LoginResponse {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
