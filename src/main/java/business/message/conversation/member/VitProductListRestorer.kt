/*
 * Restores a product list from saved state by decoding the JSON string that VitProductListSaver
 * writes.
 */
package business.message.conversation.member

import business.model.bean.InspirationVitProduct
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object VitProductListRestorer : (Any) -> List<InspirationVitProduct>? {
    override fun invoke(value: Any): List<InspirationVitProduct>? {
        val text = value as? String
        // A non-string, null or empty value returns null here, and a decode failure also returns
        // null without printing anything.
        if (text.isNullOrEmpty()) return null
        return try {
            jsonUtil.decodeFromString(ListSerializer(InspirationVitProduct.serializer()), text)
        } catch (e: Exception) {
            null
        }
    }
}
