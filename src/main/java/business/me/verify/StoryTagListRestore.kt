/*
 * Decodes a saved JSON string into a StoryTag list, returning null for non-string, empty or
 * undecodable input.
 */
package business.me.verify

import business.me.model.StoryTag
import library.extension.jsonUtil

private val StoryTagListRestore: (Any) -> List<StoryTag>? = {
    (it as? String)?.takeIf { it.isNotEmpty() }?.let {
        try {
            jsonUtil.decodeFromString<ArrayList<StoryTag>>(it)
        } catch (e: Exception) {
            null
        }
    }
}
