/*
 * Decodes a JSON element into a SendGiftResult with jsonUtil and hands it back typed only as Any.
 */
package business.model.api

import business.community.model.SendGiftResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object SendGiftResultDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any = jsonUtil.decodeFromJsonElement<SendGiftResult>(data)
}
