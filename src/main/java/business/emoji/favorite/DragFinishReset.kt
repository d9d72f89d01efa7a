/*
 * After a drag finishes, empties the selection, zeroes its count, leaves moving mode for checking
 * mode, disables the button and starts a refresh.
 */
package business.emoji.favorite

internal suspend fun AddFavoriteEmojiPageViewModel.dragFinishReset() {
    selectedEmojis.clear()
    selectedEmojisSize = 0
    isMoving = false
    isChecking = true
    isEnableButton = false
    isReseatOrDeleteDone = true
    startRefreshing()
}
