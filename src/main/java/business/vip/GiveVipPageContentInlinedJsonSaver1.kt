/*
 * Converts a ProductModel to a JSON string for saved state, in the shape of a Compose Saver's save
 * step. GiveVipPageContentInlinedJsonSaver2 decodes the strings this produces.
 */
package business.vip

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.ProductModel
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

internal object GiveVipPageContentInlinedJsonSaver1 :
    Function2<SaverScope, Any?, Any?> {
    override fun invoke(
        scope: SaverScope,
        value: Any?,
    ): Any? =
        try {
            // A null value yields null. A value that is not a ProductModel fails the cast, and the
            // catch turns that into a printed stack trace and null.
            if (value == null) {
                null
            } else {
                (value as ProductModel).let {
                    jsonUtil.encodeToString(ProductModel.serializer().nullable, it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
