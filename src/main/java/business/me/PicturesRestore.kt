/*
 * Decodes a JSON string into a list of Photo objects, undoing PicturesSave.
 */
package business.me

import business.model.bean.Photo
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object PicturesRestore : (Any) -> List<Photo>? {
    override fun invoke(value: Any): List<Photo>? {
        val json = value as? String
        // Non-string or empty input gives null.
        if (json.isNullOrEmpty()) return null
        return try {
            jsonUtil.decodeFromString(ListSerializer(Photo.serializer()), json)
        } catch (e: Exception) {
            // Undecodable JSON gives null too.
            null
        }
    }
}
