/*
 * Base view model for a gift panel, holding an observable item list and the current selection.
 */
package business.gift.widget

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import library.extension.mutableStateListOf

internal abstract class GiftPanelModel<T> : ViewModel() {

    val items = mutableStateListOf<T>()

    /**
     * neverEqualPolicy makes every assignment notify readers, even when the same gift is assigned
     * again.
     */
    var selectedGift by mutableStateOf<T?>(null, neverEqualPolicy())
}
