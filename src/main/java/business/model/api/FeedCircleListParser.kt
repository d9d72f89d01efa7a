/*
 * Decodes a JSON element into a ListPage of FeedCircle; the generic argument of the return type
 * drives which serializer jsonUtil uses.
 */
package business.model.api

import business.community.model.FeedCircle
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object FeedCircleListParser : (JsonElement) -> ListPage<FeedCircle> {
    override fun invoke(data: JsonElement): ListPage<FeedCircle> {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
