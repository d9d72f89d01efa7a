/*
 * Decodes a saved JSON string into a StoryTab list, returning null for non-string, empty or
 * undecodable input.
 */
package business.me.verify

import business.me.model.StoryTab
import library.extension.jsonUtil

private val StoryTabListRestore: (Any) -> List<StoryTab>? = {
    (it as? String)?.takeIf { it.isNotEmpty() }?.let {
        try {
            jsonUtil.decodeFromString<ArrayList<StoryTab>>(it)
        } catch (e: Exception) {
            null
        }
    }
}
