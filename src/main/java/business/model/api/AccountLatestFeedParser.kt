/*
 * Decodes a single Feed from a JSON element with jsonUtil; the object doubles as a function value
 * for callers.
 */
package business.model.api

import business.community.model.Feed
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object AccountLatestFeedParser : (JsonElement) -> Feed {
    override fun invoke(data: JsonElement): Feed {
        return jsonUtil.decodeFromJsonElement(data)
    }

}
