/*
 * Encodes a product list as a JSON string for saved state, in the form that VitProductListRestorer
 * decodes.
 */
package business.message.conversation.member

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.InspirationVitProduct
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object VitProductListSaver : (SaverScope, List<InspirationVitProduct>) -> Any? {
    override fun invoke(scope: SaverScope, value: List<InspirationVitProduct>): Any? {
        return try {
            jsonUtil.encodeToString(ListSerializer(InspirationVitProduct.serializer()), value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
