/*
 * Decodes a JSON string back into a photo list, returning null for non-string or empty values and
 * for any decoding exception.
 */
package business.find

import business.model.bean.Photo
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object PhotoListRestorer : (Any) -> List<Photo>? {

    override fun invoke(value: Any): List<Photo>? {
        return  try {
            (value as? String)?.takeIf { str -> str.isNotEmpty() }
                ?.run {
                    jsonUtil.decodeFromString(ListSerializer(Photo.serializer()), this)
                }
        } catch (e: Exception) {
            null
        }
    }

}
