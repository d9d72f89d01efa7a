/*
 * Decodes a follow reply from the visitor list into an AddFollowResult.
 */
package business.me

import business.contact.model.bean.AddFollowResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decoder for follow-from-visitor requests.
 */
object VisitorPagerAddFollowDecoder : (JsonElement) -> Any? {
    /**
     * Decoding errors propagate to the caller.
     */
    override fun invoke(data: JsonElement): Any? =
        jsonUtil.decodeFromJsonElement(AddFollowResult.serializer(), data)
}
