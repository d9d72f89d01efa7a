/*
 * Keeps the chat bubble page's worn bubble, list selection and preview in step with the server.
 * `select` runs on an IO coroutine and calls `wearProduct` for an item with a dress id, or
 * `unWearProduct` for the recorded `wearId` when it has none. On success it switches to Main to
 * sync the app config and re-mark the list, then refreshes from the server. `previewImage`,
 * `previewFontColor` and `wearId` are shared state written only by `updateSelectedItems` and
 * `resetSelectedItem`.
 */
package business.mall

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import business.model.api.UserApi
import business.model.bean.ChatBubbleDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.polymer.PolymerModel

class DecorationChatBubblePageViewModel(val kind: BubbleDressKind = BubbleDressKind.VoiceRoom) : PolymerModel() {

    /**
     * Held in Compose state so composables reading `previewImage` or `previewFontColor` recompose
     * when the selection changes.
     */
    private val previewImageState = mutableStateOf("")
    private val previewFontColorState = mutableStateOf(16777215)
    /**
     * Id of the worn bubble, which `select` needs in order to unwear when an item without a dress
     * id is chosen.
     */
    var wearId: String = ""
    var previewImage: String
        get() = previewImageState.value
        set(value) {
            previewImageState.value = value
        }
    var previewFontColor: Int
        get() = previewFontColorState.value
        set(value) {
            previewFontColorState.value = value
        }

    fun select(item: ChatBubbleDecoration) {
        viewModelScope.launch(Dispatchers.IO) {
            val curId = item.chatBubbleDress?.id.orEmpty()
            // The same code, picked by `kind`, is sent to both the wear and the unwear call.
            val wearType = when (kind) {
                BubbleDressKind.VoiceRoom -> 13
                BubbleDressKind.ImChat -> 18
            }
            // An empty id marks the "no bubble" entry; if `wearId` is also empty, nothing is sent
            // and the list stays as it is.
            if (curId.isNotEmpty()) {
                MallTrack.trackWearClick(wearType, item.chatBubbleDress?.name ?: "")
                val isWear = UserApi.wearProduct(
                    curId,
                    wearType
                )
                if (isWear) {
                    // Config and list are updated on Main before the server refresh.
                    withContext(Dispatchers.Main) {
                        syncChatBubbleDressToAppConfig(item, kind)
                        updateSelectedItems(item)
                    }
                    refreshChatBubbleDressFromServer()
                }
            } else if (wearId.isNotEmpty()) {
                val isUnWear = UserApi.unWearProduct(
                    wearId,
                    wearType
                )
                if (isUnWear) {
                    withContext(Dispatchers.Main) {
                        syncChatBubbleDressToAppConfig(null, kind)
                        resetSelectedItem()
                    }
                    refreshChatBubbleDressFromServer()
                }
            }
        }
    }

    private fun updateSelectedItems(item: ChatBubbleDecoration) {
        val list = polymerItems.toList()
        list.forEach { any ->
            (any as? ChatBubbleDecoration)?.let {
                val curId = it.chatBubbleDress?.id
                // Entries are matched by dress id, so choosing id "a" selects every entry with id
                // "a", and the last one sets the preview.
                val isSelected = curId == item.chatBubbleDress?.id
                if (isSelected) {
                    previewImage = it.chatBubbleDress?.cover ?: ""
                    previewFontColor = it.chatBubbleDress?.fontColorInt ?: 16777215
                    wearId = it.chatBubbleDress?.id ?: ""
                }
                it.selected = isSelected
            }
        }
        refreshPolymerItems(list)
    }

    private fun resetSelectedItem() {
        val list = polymerItems.toList()
        list.forEach { any ->
            (any as? ChatBubbleDecoration)?.let {
                val id = it.chatBubbleDress?.id
                // Only entries without a dress id end up selected, which marks the "no bubble"
                // entry.
                it.selected = id == null || id.isEmpty()
            }
        }
        previewImage = ""
        wearId = ""
        refreshPolymerItems(list)
    }

    /**
     * Clearing and re-adding the snapshot pushes the changed `selected` flags through
     * `polymerItems`.
     */
    private fun refreshPolymerItems(items: List<Any>) {
        polymerItems.clear()
        polymerItems.addAll(items)
    }
}
