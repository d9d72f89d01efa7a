/*
 * Sets isRequestingReseatEmoji back to false at the end of a drag, the same as
 * dragFinishClearRequesting.
 */
package business.emoji.favorite

internal suspend fun AddFavoriteEmojiPageViewModel.dragFinishEndRequesting() {
    isRequestingReseatEmoji = false
}
