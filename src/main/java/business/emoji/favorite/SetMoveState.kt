/*
 * Removes each selected emoji from the item list by URL, then hands the remaining list to
 * setMoveStateUpdate on the main dispatcher.
 */
package business.emoji.favorite

import business.emoji.model.bean.PackedEmoji

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddFavoriteEmojiPageViewModel.setMoveState(
    selectedItems: MutableList<PackedEmoji>,
    items: MutableList<PackedEmoji>,
) {
    // The items list is changed in place, so the caller's list loses these entries too.
    val iterator = selectedItems.iterator()
    while (iterator.hasNext()) {
        val emoji = iterator.next()
        // Only the first item with a matching url is removed, so a duplicate URL in items leaves
        // later copies behind.
        val index = items.indexOfFirst { it.url == emoji.url }
        if (index >= 0 && index < items.size) {
            items.removeAt(index)
        }
    }
    run {
        withContext(Dispatchers.Main) {
            setMoveStateUpdate(items)
        }
    }
}
