package business.model.api

import business.login.model.LoginResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.getJsonUtil

object LoginDecoder: Function1<JsonElement, LoginResponse> {

    override fun invoke(data: JsonElement): LoginResponse {
        val json = getJsonUtil()
        // PasswordLoginDecoder and QqLoginDecoder also produce LoginResponse, and they decode it
        // the same way.
        return json.decodeFromJsonElement(data)
    }
}
