/*
 * Fetches a mall gift panel's products once, when the view model is created, and picks an initial
 * selection. The request runs on the IO dispatcher after a 300 ms delay. The results are then
 * applied on the main dispatcher, so the changes to items and selectedGift happen on the main
 * thread.
 */
package business.gift.widget

import androidx.lifecycle.viewModelScope
import business.model.api.UserApi
import business.model.bean.ProductModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MallGiftPanelModel(
    state: Int,
    val subType: Int,
    val defaultGiftId: String?,
) : GiftPanelModel<ProductModel>() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            delay(300)
            // state 2 loads the fan products, which carry unlock levels
            val items = if (state != 2) {
                // Any state other than 2 fetches regular products filtered by subType.
                UserApi.getProducts(
                    4,
                    subType,
                    "",
                    200,
                )?.data?.items
            } else {
                UserApi.getFanProducts(
                    4,
                    "",
                    200,
                )?.data?.also { data ->
                    data.items?.forEach { item ->
                        item.level = data.unlock_level_conf?.get(item.code) ?: 0
                    }
                }?.items
            }
            withContext(Dispatchers.Main) {
                if (items != null) {
                    // New items are appended, not swapped in.
                    this@MallGiftPanelModel.items.addAll(items)
                    // An existing selection is kept. Without a defaultGiftId the first item is
                    // chosen; otherwise the item with that id is chosen, or null if none matches.
                    if (selectedGift == null) {
                        selectedGift = if (defaultGiftId.isNullOrEmpty()) {
                            this@MallGiftPanelModel.items.firstOrNull()
                        } else {
                            this@MallGiftPanelModel.items.firstOrNull { it.id == defaultGiftId }
                        }
                    }
                } else {
                    // A null result, from a missing response, data or items, clears the selection
                    // and leaves the list unchanged.
                    selectedGift = null
                }
            }
        }
    }
}
