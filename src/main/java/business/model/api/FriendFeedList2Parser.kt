/*
 * Decodes a JSON element into a FeedListPage, the same result type that several other parsers in
 * this package produce.
 */
package business.model.api

import business.community.model.FeedListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

//好友帖子
object FriendFeedList2Parser : (JsonElement) -> FeedListPage {
    override fun invoke(data: JsonElement): FeedListPage {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
