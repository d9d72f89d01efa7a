/*
 * Encodes a string list as JSON text, the same form MateSquareStringListRestorer parses, for a
 * Compose saver. If encoding throws, it prints the trace and saves null.
 */
package business.find

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

private object MateSquareStringListSaver : (SaverScope, List<String>) -> Any? {
    override fun invoke(scope: SaverScope, tags: List<String>): Any? {
        return try {
            jsonUtil.encodeToString<List<String>>(tags)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
