/*
 * Rebuilds a visitor list from the JSON string that a saver produced.
 */
package business.me

import business.me.model.VisitorInfo
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object VisitorListRestorer : (Any) -> List<VisitorInfo>? {
    override fun invoke(value: Any): List<VisitorInfo>? {
        val v = if (value is String) value else null
        // Input that is not a string, or is null or empty, restores as null.
        if (v.isNullOrEmpty()) return null
        // Malformed JSON also yields null instead of throwing.
        return try {
            jsonUtil.decodeFromString(ListSerializer(VisitorInfo.serializer()), v)
        } catch (e: Exception) {
            null
        }
    }
}
