/*
 * Pairs JSON encoding of the product list with NewUserPackListRestorer so the list survives a
 * saved-state round trip.
 */
package business.home.dialogs

import androidx.compose.runtime.saveable.Saver
import business.model.bean.ProductModel
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

/**
 * Saveable saver for the product list.
 */
internal val NewUserPackListSaver = Saver<List<ProductModel>, Any>(
    save = { list ->
        try {
            // An encoding failure is printed and yields null instead of throwing out of save.
            jsonUtil.encodeToString(ListSerializer(ProductModel.serializer()), list)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    },
    restore = NewUserPackListRestorer,
)
