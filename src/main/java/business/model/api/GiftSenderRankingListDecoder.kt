/*
 * Decodes the JSON into a GiftSenderRankListPage and converts it with transform() into a
 * ListPage<GiftSenderRank>.
 */
package business.model.api

import business.me.model.GiftSenderRank
import business.me.model.GiftSenderRankListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object GiftSenderRankingListDecoder : (JsonElement) -> ListPage<GiftSenderRank> {
    override fun invoke(data: JsonElement): ListPage<GiftSenderRank> {
        // Without transform(), the decoded page would not match the declared ListPage return type.
        return jsonUtil.decodeFromJsonElement(
            deserializer = GiftSenderRankListPage.serializer(),
            element = data
        ).transform()
    }
}
