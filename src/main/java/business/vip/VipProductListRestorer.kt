/*
 * Decodes a product list from a saved JSON string, the inverse of VipProductListSaver.
 */
package business.vip

import business.model.bean.ProductModel
import library.extension.jsonUtil

internal object VipProductListRestorer : Function1<Any, List<ProductModel>?> {
    override fun invoke(saved: Any): List<ProductModel>? {
        (saved as? String)?.let { value ->
            if (value.isEmpty().not()) {
                return try {
                    jsonUtil.decodeFromString<List<ProductModel>>(value)
                } catch (e: Exception) {
                    null
                }
            }
        }
        return null
    }
}
