/*
 * Restores a list of ints from a saved JSON string; non-strings, empty strings and unparseable
 * text all give null.
 */
package business.me.verify

import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

private object IntListRestorer : (Any) -> List<Int>? {
    override fun invoke(value: Any): List<Int>? {
        return if (value is String && value.isNotEmpty()) {
            try {
                jsonUtil.decodeFromString<List<Int>>(value)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
}
