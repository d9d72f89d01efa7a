/*
 * Turns a JSON element into a FeedListPage using the shared jsonUtil decoder; the object is itself
 * the parsing function.
 */
package business.model.api

import business.community.model.FeedListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object AccountFeedListParser : (JsonElement) -> FeedListPage {
    override fun invoke(data: JsonElement): FeedListPage {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
