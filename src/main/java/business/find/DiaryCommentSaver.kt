/*
 * Encodes a diary comment as a JSON string so it can be kept in saved state.
 */
package business.find

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

object DiaryCommentSaver : Function2<SaverScope, DiaryComment?, Any?> {
    override fun invoke(scope: SaverScope, comment: DiaryComment?): Any? {
        // A null comment and an encoding failure both save as null.
        if (comment == null) return null

        return try {
            return jsonUtil.encodeToString(DiaryComment.serializer().nullable, comment)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
