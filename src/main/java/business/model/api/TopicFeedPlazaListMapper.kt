/*
 * Decodes a JSON element into a FeedListPage with jsonUtil, doing the same decode as the recommend
 * and topic feed mappers.
 */
package business.model.api

import business.community.model.FeedListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object TopicFeedPlazaListMapper : (JsonElement) -> FeedListPage {
    override fun invoke(data: JsonElement): FeedListPage {
        return jsonUtil.decodeFromJsonElement<FeedListPage>(data)
    }
}
