package business.model.api

import business.me.model.AddFriendInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [AddFriendInfo] using the initialized JSON module.
 */
object AddFriendInfoDecoder : (JsonElement) -> AddFriendInfo {
    /**
     * Throws a SerializationException when the element does not match the AddFriendInfo shape.
     */
    override fun invoke(data: JsonElement): AddFriendInfo {
        return jsonUtil.decodeFromJsonElement(AddFriendInfo.serializer(), data)
    }
}
