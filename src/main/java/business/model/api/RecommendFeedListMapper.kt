/*
 * Decodes a JSON element into a FeedListPage via jsonUtil, the same decode the topic and plaza
 * feed mappers perform.
 */
package business.model.api

import business.community.model.FeedListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RecommendFeedListMapper : (JsonElement) -> FeedListPage {
    override fun invoke(data: JsonElement): FeedListPage {
        return jsonUtil.decodeFromJsonElement<FeedListPage>(data)
    }
}
