/*
 * Encodes a list of ints as a JSON array string, matching the save-lambda shape of a Compose
 * Saver; the scope argument is unused.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

object IntListJsonSaver : (SaverScope, List<Int>) -> Any? {
    override fun invoke(scope: SaverScope, value: List<Int>): Any? {
        return try {
            jsonUtil.encodeToString(value)
        } catch (e: Exception) {
            // Encoding failures are printed and saved as null.
            e.printStackTrace()
            null
        }
    }
}
