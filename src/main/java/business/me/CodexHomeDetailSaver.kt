/*
 * Encodes a CodexHomeDetail as a JSON string for saved Compose state, and gives null for null
 * input or any encoding error.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.CodexHomeDetail
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

object CodexHomeDetailSaver : (SaverScope, Any?) -> Any? {
    override fun invoke(scope: SaverScope, value: Any?): Any? {
        if (value == null) return null
        return try {
            // A value that is not a CodexHomeDetail fails this cast, and the error is caught, so
            // null is returned.
            jsonUtil.encodeToString(CodexHomeDetail.serializer().nullable, value as CodexHomeDetail?)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
