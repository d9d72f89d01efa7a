/*
 * Gives a function that turns a JsonElement into a ChatRoomContainer through the shared jsonUtil
 * decoder.
 */
package business.home

import business.model.bean.ChatRoomContainer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

internal fun ChatRoomContainerDecoder2() : (data: JsonElement) -> ChatRoomContainer = {
    jsonUtil.decodeFromJsonElement(it)
}
