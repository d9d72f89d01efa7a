/*
 * Restores a string list saved as JSON text, as the counterpart of ListSaver, and yields null for
 * non-string or empty values.
 */
package business.notification

import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

object ListRestorer : (Any) -> List<String>? {
    override fun invoke(value: Any): List<String>? {
        return try {
            (value as? String)?.takeIf { it.isNotEmpty() }?.let { jsonUtil.decodeFromString<List<String>>(it) }
        } catch (e: Exception) {
            // A parse failure also yields null instead of throwing.
            null
        }
    }
}
