/*
 * Encodes a StoryTag list to JSON within a Compose SaverScope, printing the stack trace and
 * returning null when encoding throws.
 */
package business.me.verify

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.StoryTag
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

private val StoryTagListSave: SaverScope.(List<StoryTag>) -> Any? = { value: List<StoryTag> ->
    try {
        jsonUtil.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
