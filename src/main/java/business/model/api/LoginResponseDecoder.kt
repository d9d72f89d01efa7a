package business.model.api

import business.login.model.LoginResponse
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [LoginResponse] using the initialized JSON module.
 */
object LoginResponseDecoder : (JsonElement) -> LoginResponse {
    /**
     * A mismatched payload throws here instead of yielding a partially filled LoginResponse.
     */
    override fun invoke(data: JsonElement): LoginResponse {
        return jsonUtil.decodeFromJsonElement(LoginResponse.serializer(), data)
    }
}
