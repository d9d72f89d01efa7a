/*
 * Encodes a photo list to a JSON string for saved state; on an exception it prints the stack trace
 * and returns null.
 */
package business.find

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.Photo
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object PhotoListSaver : (SaverScope, List<Photo>) -> Any? {

    override fun invoke(scope: SaverScope, it: List<Photo>): Any? {
        return try {
            jsonUtil.encodeToString(ListSerializer(Photo.serializer()), it)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
