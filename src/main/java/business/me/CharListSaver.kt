/*
 * Encodes a char list as a JSON string for saved state, mirroring CharListRestorer; failures print
 * their stack trace and give null.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

/**
 * 保存字符数据
 */
val CharListSaver: (SaverScope, List<Char>) -> Any? = { _, value ->
    try {
        jsonUtil.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
