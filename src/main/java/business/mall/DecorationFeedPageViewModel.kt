/*
 * Handles picking a feed decoration. select calls the wear or unwear API on the IO dispatcher and,
 * only when the call succeeds, switches to the main thread to update the preview and the item
 * list. The wearId field keeps the dress id last worn through this model, so that choosing an
 * entry without a dress id can unwear it. previewImage and previewFontColor are Compose state that
 * follow the selected entry and go back to empty and 0x333333 on reset.
 */
package business.mall

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.model.api.UserApi
import business.model.bean.FeedDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.polymer.PolymerModel

class DecorationFeedPageViewModel : PolymerModel() {
    var previewImage by mutableStateOf("")
    var previewFontColor by mutableStateOf(0x333333)

    var wearId = ""

    fun select(item: FeedDecoration) {
        viewModelScope.launch(Dispatchers.IO) {
            // This local shadows the wearId field. An item with no dress id stands for the choice
            // to wear nothing.
            val wearId = item.feedDress?.id.orEmpty()
            if (wearId.isNotEmpty()) {
                MallTrack.trackWearClick(7, item.feedDress?.name.orEmpty())
                val isSuccess = UserApi.wearProduct(wearId)
                if (isSuccess) {
                    withContext(Dispatchers.Main) {
                        updateSelectedItems(item)
                    }
                }
            } else if (this@DecorationFeedPageViewModel.wearId.isNotEmpty()) {
                val isSuccess =
                    UserApi.unWearProduct(this@DecorationFeedPageViewModel.wearId)
                if (isSuccess) {
                    withContext(Dispatchers.Main) {
                        resetSelectedItem()
                    }
                }
            }
        }
    }

    private fun updateSelectedItems(data: FeedDecoration) {
        // The items are copied first because refreshPolymerItems clears polymerItems before adding
        // the list back. Entries are matched by dress id: each entry whose id equals the chosen
        // one is marked selected, and all others are unmarked.
        val list = polymerItems.toList().onEach { item->
            (item as? FeedDecoration)?.also { selectedItem->
                val selected = selectedItem.feedDress?.id == data.feedDress?.id
                if (selected) {
                    previewImage = selectedItem.feedDress?.cover.orEmpty()
                    previewFontColor = selectedItem.feedDress?.getFontColorInt()
                        ?: 0x333333
                    this@DecorationFeedPageViewModel.wearId = selectedItem.feedDress?.id.orEmpty()
                }
                selectedItem.selected = selected
            }
        }
        refreshPolymerItems(list)
    }

    private fun resetSelectedItem() {
        val list = polymerItems.toList().onEach { item->
            (item as? FeedDecoration)?.also {
                // After unwearing, the entries without a dress id become the selected ones.
                it.selected = it.feedDress?.id.isNullOrEmpty()
            }
        }
        previewImage = ""
        previewFontColor = 0x333333
        wearId = ""
        refreshPolymerItems(list)
    }

    private fun refreshPolymerItems(items : List<Any>) {
        polymerItems.clear()
        polymerItems.addAll(items)
    }
}
