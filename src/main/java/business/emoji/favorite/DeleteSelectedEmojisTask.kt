/*
 * Deletes the selected favorite emojis on the server, then mirrors that deletion locally and in
 * the page's view model. Non-empty ids are gathered from the selection, and if none remain, only
 * the request flags are reset. On server success, the emojis are dropped from EmojiPackManager and
 * from the shared items list, and the list is republished to the view model on Main with selection
 * state reset. On failure, local data is left untouched.
 */
package business.emoji.favorite

import business.emoji.model.api.EmojiApi
import business.emoji.model.bean.PackedEmoji
import business.model.singleton.EmojiPackManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DeleteSelectedEmojisTask(
    private val selectedItems: List<PackedEmoji>,
    private val model: AddFavoriteEmojiPageViewModel,
    private val items: MutableList<PackedEmoji>
) {

    suspend fun run() {
        val ids: MutableList<String> = mutableListOf()
        selectedItems.forEach { item -> item.id?.let { ids.add(it) } }
        // Null ids were skipped above and empty ones are dropped here, so ids ["a", ""] send only
        // ["a"].
        val paramIds = ids.filter { it.isNotEmpty() }
        if (paramIds.isEmpty()) {
            model.isRequesting = false
            delay(200)
        } else {
            val success = EmojiApi.deleteFavoriteEmojis(paramIds)
            if (success) {
                EmojiPackManager.deleteFavoriteEmojis(selectedItems)
                selectedItems.forEach { selected ->
                    val index = items.indexOfFirst { item -> item.url == selected.url }
                    if (index >= 0 && index < items.size) {
                        items.removeAt(index)
                    }
                }
                // Selection state is reset on Main because the page observes these fields.
                withContext(Dispatchers.Main) {
                    model.selectedEmojis.clear()
                    model.polymerItems.clear()
                    model.polymerItems.addAll(items)
                    model.selectedEmojisSize = 0
                    model.isEnableButton = false
                    model.isReseatOrDeleteDone = true
                    model.isChecking = true
                    model.isMoving = false
                }
                model.isRequesting = false
                delay(200)
            } else {
                // The return below skips the final reset, so isRequestingDelete is cleared here
                // after the pause.
                withContext(Dispatchers.Main) {
                    model.isRequesting = false
                    delay(200)
                    model.isRequestingDelete = false
                }
                return
            }
        }
        // Only the empty-id and success paths reach this line.
        withContext(Dispatchers.Main) { model.isRequestingDelete = false }
    }

}
