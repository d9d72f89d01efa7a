/*
 * Saves a string list as a single JSON array string.
 */
package business.notification

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import library.extension.jsonUtil

// 自定义保存器
private val ListSaver: (SaverScope, List<String>) -> Any? = { _, value ->
    try {
        jsonUtil.encodeToString(ListSerializer(String.serializer()), value)
    } catch (e: Exception) {
        e.printStackTrace()
        // If encoding fails, the stack trace is printed and null is saved in place of the JSON.
        null
    }
}
