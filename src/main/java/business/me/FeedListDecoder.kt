/*
 * Decodes a JSON element into a FeedListPage with the shared jsonUtil, typed as Any to fit the
 * function shape.
 */
package business.me

import business.community.model.FeedListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object FeedListDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any = jsonUtil.decodeFromJsonElement<FeedListPage>(data)
}
