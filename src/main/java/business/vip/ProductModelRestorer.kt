/*
 * Decodes one optional ProductModel from a saved JSON string; input that is not a string, or is
 * empty, skips decoding and returns null.
 */
package business.vip

import business.model.bean.ProductModel
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

object ProductModelRestorer : Function1<Any, ProductModel?> {
    override fun invoke(restored: Any): ProductModel? {
        return (restored as? String)?.takeIf { it.isNotEmpty() }?.let {
            try {
                jsonUtil.decodeFromString(ProductModel.serializer().nullable, it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
