/*
 * Encodes a list of ints as a JSON string in the (SaverScope, value) shape of a Compose save
 * function; the scope is unused.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

object IntListSaver : (SaverScope, List<Int>) -> Any? {
    override fun invoke(scope: SaverScope, value: List<Int>): Any? {
        return try {
            jsonUtil.encodeToString(value)
        } catch (e: Exception) {
            // An encoding failure prints its trace and saves null instead of a string.
            e.printStackTrace()
            null
        }
    }
}
