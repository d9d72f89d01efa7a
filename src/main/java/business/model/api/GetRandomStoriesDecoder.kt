/*
 * Decodes a JSON array element into a plain List of Story by wrapping Story's serializer in the
 * standard ListSerializer.
 */
package business.model.api

import business.model.bean.Story
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetRandomStoriesDecoder: (JsonElement) -> List<Story> {
    override fun invoke(data: JsonElement): List<Story> {
        return jsonUtil.decodeFromJsonElement(ListSerializer(Story.serializer()), data)
    }
}
