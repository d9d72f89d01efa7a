/*
 * Decodes a JSON element into an UpdateTagsReply with jsonUtil; decoding throws when the element
 * does not match.
 */
package business.model.api

import business.me.UpdateTagsReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object UpdateTagsReplyDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any = jsonUtil.decodeFromJsonElement<UpdateTagsReply>(data)
}
