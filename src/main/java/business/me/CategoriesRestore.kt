/*
 * Decodes a JSON string back into a list of Ints, the restore half paired with CategoriesSave.
 */
package business.me

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import library.extension.jsonUtil

// 恢复
object CategoriesRestore : (Any) -> List<Int>? {
    override fun invoke(value: Any): List<Int>? {
        val json = value as? String
        // A non-string or empty value restores as null.
        if (json.isNullOrEmpty()) return null
        return try {
            jsonUtil.decodeFromString(ListSerializer(Int.serializer()), json)
        } catch (e: Exception) {
            // Malformed JSON also yields null instead of throwing.
            null
        }
    }
}
