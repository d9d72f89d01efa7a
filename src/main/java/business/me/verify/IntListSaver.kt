/*
 * Encodes a list of ints as a JSON string for saving; if encoding throws, it prints the stack
 * trace and saves null.
 */
package business.me.verify

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

private object IntListSaver : (SaverScope, List<Int>) -> Any? {
    override fun invoke(scope: SaverScope, value: List<Int>): Any? {
        return try {
            jsonUtil.encodeToString(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
