/*
 * Decodes a JSON element into ChatRoomCheckData with the shared jsonUtil configuration and serves
 * as a plain decoding function.
 */
package business.find

import business.model.bean.ChatRoomCheckData
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

internal object UpdateNameCardCheckDecoder : (JsonElement) -> ChatRoomCheckData {
    override fun invoke(data: JsonElement): ChatRoomCheckData = jsonUtil.decodeFromJsonElement<ChatRoomCheckData>(data)
}
