/*
 * Decodes a JSON element into a ChatRoomContainer with the shared jsonUtil settings and works as a
 * plain function value.
 */
package business.find

import business.model.bean.ChatRoomContainer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

 internal object SyncNameCardRoomListDecoder2: (JsonElement) -> ChatRoomContainer {
     override fun invoke(data: JsonElement): ChatRoomContainer = jsonUtil.decodeFromJsonElement<ChatRoomContainer>(data)
}
