/*
 * Restores a saved string list by decoding a non-empty JSON array string.
 */
package business.notification

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import library.extension.jsonUtil

// 自定义恢复器
private val ListRestorer: (Any) -> List<String>? = { saved ->
    (saved as? String)?.takeIf { it.isNotEmpty() }?.let {
        try {
            jsonUtil.decodeFromString(ListSerializer(String.serializer()), it)
        } catch (e: Exception) {
            // Malformed JSON gives null instead of throwing, and a saved value that is not a
            // string or is empty also gives null.
            null
        }
    }
}
