/*
 * Decodes a JSON element that must be an array into a plain List of Tag, with no paging wrapper
 * around it.
 */
package business.model.api

import business.model.bean.Tag
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetPurposesDecoder: (JsonElement) -> List<Tag> {
    override fun invoke(data: JsonElement): List<Tag> {
        return jsonUtil.decodeFromJsonElement(ListSerializer(Tag.serializer()), data)
    }
}
