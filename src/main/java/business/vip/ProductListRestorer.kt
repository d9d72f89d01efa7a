/*
 * Turns a saved JSON string back into a ProductModel list, matching the shape of a Compose Saver's
 * restore function; any other input yields null.
 */
package business.vip

import business.model.bean.ProductModel
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object ProductListRestorer : Function1<Any, List<ProductModel>?> {
    override fun invoke(restored: Any): List<ProductModel>? {
        return (restored as? String)?.takeIf { it.isNotEmpty() }?.let {
            try {
                jsonUtil.decodeFromString(ListSerializer(ProductModel.serializer()), it)
            } catch (_: Exception) {
                null
            }
        }
    }
}
