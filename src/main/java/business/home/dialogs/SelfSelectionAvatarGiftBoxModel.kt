/*
 * Holds the state for picking an avatar from one pack: its code, an observable product list and
 * the current pick.
 */
package business.home.dialogs

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import business.model.bean.ProductModel
import library.extension.mutableStateListOf

internal class SelfSelectionAvatarGiftBoxModel(val packCode: String) : ViewModel() {

    val productModels: SnapshotStateList<ProductModel> = mutableStateListOf()

    /**
     * Null until something is picked; as snapshot state, a write recomposes its readers.
     */
    var selected: ProductModel? by mutableStateOf(null)

}
