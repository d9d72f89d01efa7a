/*
 * Parses a saved value back into a list of ints from a JSON array string, for use as the restore
 * half of a saver.
 */
package business.me

import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

object IntListJsonRestorer : (Any) -> List<Int>? {
    override fun invoke(value: Any): List<Int>? {
        val text = value as? String ?: return null
        // A non-string or empty value gives null, and so does any decode failure, with nothing
        // logged.
        if (text.isEmpty()) return null
        return try {
            jsonUtil.decodeFromString<List<Int>>(text)
        } catch (e: Exception) {
            null
        }
    }
}
