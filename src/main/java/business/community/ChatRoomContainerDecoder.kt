/*
 * Decodes a JSON element into a ChatRoomContainer with the shared jsonUtil, usable wherever a
 * function value is expected.
 */
package business.community

import business.model.bean.ChatRoomContainer

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import library.extension.jsonUtil

/**
 * Passed as the decoder to HttpManager.parseResult.
 */
object ChatRoomContainerDecoder : (JsonElement) -> ChatRoomContainer {
    override fun invoke(data: JsonElement): ChatRoomContainer {
        return jsonUtil.decodeFromJsonElement<ChatRoomContainer>(data)
    }
}
