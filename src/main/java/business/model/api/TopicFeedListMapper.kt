/*
 * Decodes a JSON element into a FeedListPage with jsonUtil; it differs from the other FeedListPage
 * mappers only in name.
 */
package business.model.api

import business.community.model.FeedListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object TopicFeedListMapper : (JsonElement) -> FeedListPage {
    override fun invoke(data: JsonElement): FeedListPage {
        return jsonUtil.decodeFromJsonElement<FeedListPage>(data)
    }
}
