/*
 * Encodes a string list to JSON text for saved state, which ListRestorer reads back.
 */
package business.notification

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

object ListSaver : (SaverScope, List<String>) -> Any? {
    override fun invoke(scope: SaverScope, value: List<String>): Any? {
        return try {
            jsonUtil.encodeToString(value)
        } catch (e: Exception) {
            e.printStackTrace()
            // Encoding errors return null instead of throwing.
            null
        }
    }
}
