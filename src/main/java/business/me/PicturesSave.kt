/*
 * Encodes a Photo list as a JSON string using Photo's generated serializer, for PicturesRestore to
 * decode.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.Photo
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object PicturesSave : (SaverScope, List<Photo>) -> Any? {
    override fun invoke(scope: SaverScope, snapshotStateListOf: List<Photo>): Any? {
        try {
            return jsonUtil.encodeToString(ListSerializer(Photo.serializer()), snapshotStateListOf)
        } catch (e: Exception) {
            // A failed encode prints the stack trace and saves null.
            e.printStackTrace()
            return null
        }
    }
}
