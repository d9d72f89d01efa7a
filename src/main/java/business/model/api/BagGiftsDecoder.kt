/*
 * Decodes a JSON element into a BagGiftContainer with its serializer; BagGiftsVoiceRoomDecoder
 * performs the same decoding.
 */
package business.model.api

import business.model.bean.BagGiftContainer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object BagGiftsDecoder : (JsonElement) -> BagGiftContainer {
    override fun invoke(data: JsonElement): BagGiftContainer = jsonUtil.decodeFromJsonElement(BagGiftContainer.serializer(), data)
}
