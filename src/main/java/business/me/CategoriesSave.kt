/*
 * Encodes an Int list as a JSON string, the save half whose output CategoriesRestore decodes.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import library.extension.jsonUtil

object CategoriesSave : (SaverScope, List<Int>) -> Any? {
    override fun invoke(scope: SaverScope, snapshotStateListOf: List<Int>): Any? {
        try {
            return jsonUtil.encodeToString(ListSerializer(Int.serializer()), snapshotStateListOf)
        } catch (e: Exception) {
            // On an encoding failure the stack trace is printed and null is returned.
            e.printStackTrace()
            return null
        }
    }
}
