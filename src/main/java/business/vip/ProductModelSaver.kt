/*
 * Serializes one optional ProductModel to JSON through the nullable serializer, the counterpart of
 * ProductModelRestorer.
 */
package business.vip

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.ProductModel
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

object ProductModelSaver : Function2<SaverScope, ProductModel?, Any?> {
    override fun invoke(scope: SaverScope, value: ProductModel?): Any? {
        // A null model is saved as null, not as the JSON text null.
        if (value == null) return null
        return try {
            jsonUtil.encodeToString(ProductModel.serializer().nullable, value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
