/*
 * Decodes a JSON element into a BagGiftContainer exactly as BagGiftsDecoder does, but as a
 * separate function object.
 */
package business.model.api

import business.model.bean.BagGiftContainer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object BagGiftsVoiceRoomDecoder : (JsonElement) -> BagGiftContainer {
    override fun invoke(data: JsonElement): BagGiftContainer = jsonUtil.decodeFromJsonElement(BagGiftContainer.serializer(), data)
}
