/*
 * Decodes a saved JSON string into a char list; non-string, empty or undecodable input gives null.
 */
package business.me

import library.extension.jsonUtil

val CharListRestorer: Any.() -> List<Char>? = {
    try {
        val text = this as? String
        text?.takeIf { it.isNotEmpty() }?.let { jsonUtil.decodeFromString<List<Char>>(it) }
    } catch (e: Exception) {
        null
    }
}
