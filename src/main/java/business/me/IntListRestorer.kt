/*
 * Turns a saved JSON string back into a list of ints, returning null instead of throwing.
 */
package business.me

import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

object IntListRestorer : (Any) -> List<Int>? {
    override fun invoke(json: Any): List<Int>? {
        return try {
            val saveStr = json as? String
            // Non-String input casts to null and, like an empty string, skips decoding; decode
            // errors are swallowed silently.
            if (saveStr.isNullOrEmpty()) return null
            jsonUtil.decodeFromString<List<Int>>(saveStr)
        } catch (e: Exception) {
            null
        }
    }
}
