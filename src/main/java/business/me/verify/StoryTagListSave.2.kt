/*
 * Encodes a StoryTag list into a JSON string using the shared jsonUtil and its module's
 * List<StoryTag> serializer, in the save shape Compose savers take; any encoding failure prints
 * its stack trace and returns null.
 */
package business.me.verify

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.StoryTag
import kotlinx.serialization.serializer
import library.extension.jsonUtil

/**
 * Invoked with a string, the same jsonUtil and serializer that StoryTagListSave encodes with are
 * used here, so its output decodes back.
 */
object StoryTagListSave : (SaverScope, List<StoryTag>) -> Any? {
    override fun invoke(
        scope: SaverScope,
        tags: List<StoryTag>
    ): Any? =
        try {
            with(jsonUtil) { encodeToString(serializersModule.serializer<List<StoryTag>>(), tags) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
