/*
 * Replaces polymerItems with the given list, then clears isDragHandling to end drag handling.
 */
package business.emoji.favorite

import business.emoji.model.bean.PackedEmoji

internal suspend fun AddFavoriteEmojiPageViewModel.draggingAnimHandleUpdate(
    items: List<PackedEmoji>,
) {
    polymerItems.clear()
    polymerItems.addAll(items)
    isDragHandling = false
}
