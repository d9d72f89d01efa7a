/*
 * Decodes a JSON element into a FeedListPage; the serializer is chosen from the declared return
 * type of invoke.
 */
package business.model.api

import business.community.model.FeedListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object CircleFeedListParser : (JsonElement) -> FeedListPage {

    override fun invoke(data: JsonElement): FeedListPage {
        return jsonUtil.decodeFromJsonElement(data)
    }

}
