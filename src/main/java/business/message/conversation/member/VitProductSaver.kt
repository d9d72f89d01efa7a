/*
 * Encodes one optional product as a JSON string for saved state, which VitProductRestorer reads
 * back.
 */
package business.message.conversation.member

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.InspirationVitProduct
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

object VitProductSaver : (SaverScope, InspirationVitProduct?) -> Any? {
    override fun invoke(scope: SaverScope, value: InspirationVitProduct?): Any? {
        // A null product is stored as null without encoding, and an encoding error prints the
        // stack trace and also returns null.
        if (value == null) return null
        return try {
            jsonUtil.encodeToString(InspirationVitProduct.serializer().nullable, value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
