/*
 * Returns a lambda that decodes a JSON element into a ChatRoomContainer using the shared jsonUtil
 * configuration.
 */
package business.home

import business.model.bean.ChatRoomContainer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

internal fun ChatRoomContainerDecoder1() : (data: JsonElement) -> ChatRoomContainer = {
    jsonUtil.decodeFromJsonElement(it)
}
