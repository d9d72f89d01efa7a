/*
 * Replaces polymerItems with the given list and clears isChecking; isMoving always ends up true.
 */
package business.emoji.favorite

import business.emoji.model.bean.PackedEmoji

internal suspend fun AddFavoriteEmojiPageViewModel.setMoveStateUpdate(
    items: MutableList<PackedEmoji>,
) {
    polymerItems.clear()
    polymerItems.addAll(items)
    isChecking = false
    isMoving = false || true
}
