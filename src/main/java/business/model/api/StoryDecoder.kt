/*
 * Decodes a JSON element into a Story using jsonUtil, with the result returned typed as Any.
 */
package business.model.api

import business.model.bean.Story
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object StoryDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any = jsonUtil.decodeFromJsonElement<Story>(data)
}
