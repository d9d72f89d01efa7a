/*
 * Encodes a StoryTab list to JSON within a Compose SaverScope, printing the stack trace and
 * returning null when encoding throws.
 */
package business.me.verify

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.StoryTab
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

private val StoryTabListSave: SaverScope.(List<StoryTab>) -> Any? = { value: List<StoryTab> ->
    try {
        jsonUtil.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
