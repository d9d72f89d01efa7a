/*
 * Marks a reseat request as in flight by setting isRequestingReseatEmoji to true.
 */
package business.emoji.favorite

internal suspend fun AddFavoriteEmojiPageViewModel.dragFinishRequestingTrue() {
    isRequestingReseatEmoji = true
}
