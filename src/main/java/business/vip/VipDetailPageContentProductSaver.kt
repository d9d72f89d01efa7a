/*
 * Encodes a product list to a JSON string for saved state, which
 * VipDetailPageContentProductRestorer decodes back.
 */
package business.vip

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.ProductModel
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

internal object VipDetailPageContentProductSaver : Function2<SaverScope, List<ProductModel>, Any?> {
    override fun invoke(
        scope: SaverScope,
        list: List<ProductModel>
    ): Any? = try {
        jsonUtil.encodeToString(list)
    } catch (e: Exception) {
        // On a serialization failure the stack trace is printed and null is returned instead of a
        // string.
        e.printStackTrace()
        null
    }
}
