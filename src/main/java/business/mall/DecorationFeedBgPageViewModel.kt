/*
 * Tracks which feed-background decoration item is worn, plus its preview image, and keeps the
 * list's selected flags in step with the server. select calls wear or unwear off the main thread
 * and switches to Main only when the call reports success. The list is then copied, its flags are
 * changed and the copy is written back into polymerItems.
 */
package business.mall

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import business.model.api.UserApi
import business.model.bean.FeedBgDecorationItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.polymer.PolymerModel

class DecorationFeedBgPageViewModel: PolymerModel() {

    /**
     * Id of the worn background, set only after a successful wear; when empty, choosing the "none"
     * item makes no unwear call.
     */
    var wearId :String = ""

    /**
     * Compose state, so changes reach observing UI.
     */
    var previewImage by mutableStateOf("")

    fun select(item: FeedBgDecorationItem) {
        viewModelScope.launch(Dispatchers.IO) {
            val id = item.feedBg?.id.orEmpty()
            if (id.isEmpty()) {
                // An item without id means "none": take off the currently worn background
                if (wearId.isNotEmpty()){
                    val wearItem = UserApi.unWearProduct(wearId, 19)
                    if (wearItem){
                        withContext(Dispatchers.Main) {
                            resetSelected()
                        }
                    }
                }
                return@launch
            }
            MallTrack.trackWearClick(19,item.feedBg?.name.orEmpty())
            val wearItem = UserApi.wearProduct(id, 19)
            if (wearItem) {
                withContext(Dispatchers.Main) {
                    updateSelected(item)
                }
            }
        }
    }

    private fun updateSelected(item: FeedBgDecorationItem) {
        // Copied first because refresh clears polymerItems before adding the items back.
        val items = polymerItems.toList()
        items.forEach {
            (it as? FeedBgDecorationItem)?.let {
                // Only entries whose id matches the chosen one become selected.
                val eachItem = it.feedBg?.id == item.feedBg?.id
                if (eachItem){
                    previewImage = it.feedBg?.effectPreviewImg().orEmpty()
                    wearId = it.feedBg?.id.orEmpty()
                }
                it.selected = eachItem
            }
        }
        refresh(items)
    }

    private fun resetSelected() {
        val items = polymerItems.toList()
        items.forEach {
            (it as? FeedBgDecorationItem)?.let {
                // After unwearing, only items without an id stay selected.
                it.selected = it.feedBg?.id.isNullOrEmpty()
            }
        }
        previewImage = ""
        wearId = ""
        refresh(items)
    }

    private fun refresh(items: List<Any>) {
        polymerItems.clear()
        polymerItems.addAll(items)
    }
}
