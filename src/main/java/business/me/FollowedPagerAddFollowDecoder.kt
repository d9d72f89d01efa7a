/*
 * Decodes a follow response's JSON element into an AddFollowResult.
 */
package business.me

import business.contact.model.bean.AddFollowResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decoder for follow-from-followed-list requests.
 */
object FollowedPagerAddFollowDecoder : (JsonElement) -> Any? {
    /**
     * Decoding errors from jsonUtil are not caught here.
     */
    override fun invoke(data: JsonElement): Any? =
        jsonUtil.decodeFromJsonElement(AddFollowResult.serializer(), data)
}
