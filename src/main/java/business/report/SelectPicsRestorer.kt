/*
 * Turns a saved value back into a picture path list; non-strings, empty strings and JSON that
 * fails to decode all yield null.
 */
package business.report

import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

object SelectPicsRestorer : (Any) -> List<String>? {
    override fun invoke(value: Any): List<String>? {
        return if (value !is String || value.isEmpty()) {
            null
        } else {
            try {
                jsonUtil.decodeFromString<List<String>>(value)
            } catch (e: Exception) {
                null
            }
        }
    }
}
