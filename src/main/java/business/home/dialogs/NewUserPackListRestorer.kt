/*
 * Turns saved state back into a product list, yielding null for input that is not a string, is
 * empty or does not decode.
 */
package business.home.dialogs

import business.model.bean.ProductModel
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

internal val NewUserPackListRestorer: (Any) -> List<ProductModel>? = { saved ->
    (saved as? String)?.let { jsonStr ->
        if (jsonStr.isNotEmpty()) {
            // Decode failures are caught, so bad saved JSON drops the list instead of breaking
            // restore.
            try {
                jsonUtil.decodeFromString(
                    ListSerializer(ProductModel.serializer()),
                    jsonStr
                )
            } catch (_: Exception) {
                null
            }
        } else {
            null
        }
    }
}
