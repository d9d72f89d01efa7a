/*
 * Decodes a JSON element into a FeedListPage with jsonUtil; callers may invoke the object directly
 * as a function.
 */
package business.model.api

import business.community.model.FeedListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object LatestFeedList2Parser : (JsonElement) -> FeedListPage {
    override fun invoke(data: JsonElement): FeedListPage {
        return jsonUtil.decodeFromJsonElement(data)
    }

}
