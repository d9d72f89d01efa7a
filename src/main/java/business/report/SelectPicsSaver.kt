/*
 * Saves a picture path list as a JSON string through jsonUtil; an encoding exception is printed
 * and yields null.
 */
package business.report

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

object SelectPicsSaver : (SaverScope, List<String>) -> Any? {
    override fun invoke(saverScope: SaverScope, it: List<String>): Any? {
        return try {
            jsonUtil.encodeToString(it)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
