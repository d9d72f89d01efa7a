/*
 * Clears the reseat-request flag on the view model when a drag finishes.
 */
package business.emoji.favorite

internal suspend fun AddFavoriteEmojiPageViewModel.dragFinishClearRequesting() {
    isRequestingReseatEmoji = false
}
