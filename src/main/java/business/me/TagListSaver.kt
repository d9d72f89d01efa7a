/*
 * Encodes a Tag list to a JSON string as saved state, printing the stack trace and returning null
 * when encoding throws.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.Tag
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

val TagListSaver: SaverScope.(List<Tag>) -> Any? = { value ->
    try {
        jsonUtil.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
