package business.emoji.favorite

/**
 * Empties the selection, keeps its size at 0, returns to checking mode, then refreshes.
 */
internal suspend fun AddFavoriteEmojiPageViewModel.dragFinishReset() {
    selectedEmojis.clear()
    selectedEmojisSize = 0
    moving = false
    checking = true
    enableButton = false
    reseatOrDeleteDone = true
    startRefreshing()
}
