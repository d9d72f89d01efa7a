/*
 * Turns a response JSON element into a gift-star rank container using the shared jsonUtil
 * instance.
 */
package business.party

import business.model.bean.GiftStarRankContainer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a [GiftStarRankContainer] from a response JSON element.
 */
object GiftStarRankContainerDecoder : (JsonElement) -> GiftStarRankContainer {
    override fun invoke(data: JsonElement): GiftStarRankContainer {
        // Malformed data throws from here; nothing is caught.
        return jsonUtil.decodeFromJsonElement(GiftStarRankContainer.serializer(), data)
    }
}
