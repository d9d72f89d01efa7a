/*
 * Encodes a ProductModel list as one JSON string with the shared jsonUtil, in the shape of a
 * Compose Saver's save function.
 */
package business.vip

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.ProductModel
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object ProductListSaver : Function2<SaverScope, List<ProductModel>, Any?> {
    override fun invoke(scope: SaverScope, value: List<ProductModel>): Any? {
        return try {
            jsonUtil.encodeToString(ListSerializer(ProductModel.serializer()), value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
