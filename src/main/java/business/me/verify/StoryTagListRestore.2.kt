/*
 * Turns a stored value back into a StoryTag list by JSON-decoding it with the shared jsonUtil and
 * a List<StoryTag> serializer; a non-string value, an empty string or any decoding failure yields
 * null.
 */
package business.me.verify

import business.me.model.StoryTag
import kotlinx.serialization.serializer
import library.extension.jsonUtil

object StoryTagListRestore : (Any) -> List<StoryTag>? {
    override fun invoke(value: Any): List<StoryTag>? {
        return try {
            if (value is String && !value.isNullOrEmpty())
                with(jsonUtil) { decodeFromString(serializersModule.serializer<List<StoryTag>>(), value) }
            else
                null
        } catch (e: Exception) {
            null
        }
    }
}
