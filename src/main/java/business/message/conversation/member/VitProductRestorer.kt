/*
 * Turns a saved JSON string back into a single optional product, reversing what VitProductSaver
 * writes.
 */
package business.message.conversation.member

import business.model.bean.InspirationVitProduct
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

object VitProductRestorer : (Any) -> InspirationVitProduct? {
    override fun invoke(value: Any): InspirationVitProduct? {
        val text = value as? String
        // Non-string, null or empty input returns null directly, and a JSON null decodes to null
        // through the nullable serializer.
        if (text.isNullOrEmpty()) return null
        return try {
            jsonUtil.decodeFromString(InspirationVitProduct.serializer().nullable, text)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
