/*
 * Turns saved state back into a Tag list: a non-string, an empty string or JSON that fails to
 * parse all give null.
 */
package business.me

import business.model.bean.Tag
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

val TagListRestorer: (Any) -> List<Tag>? = { value ->
    (value as? String)?.takeIf { it.isNotEmpty() }?.let {
        try {
            jsonUtil.decodeFromString<List<Tag>>(it)
        } catch (e: Exception) {
            null
        }
    }
}
