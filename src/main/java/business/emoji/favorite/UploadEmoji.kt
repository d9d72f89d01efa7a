/*
 * Uploads the image through realUploadEmojiImage, then clears isRequesting; on a non-null result
 * it adds the emoji to polymerItems on the main dispatcher.
 */
package business.emoji.favorite

import business.emoji.model.bean.PackedEmoji

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddFavoriteEmojiPageViewModel.uploadEmoji(path: String, items: List<PackedEmoji>) {
    val emoji = AddFavoriteEmojiPageViewModel.realUploadEmojiImage(path, items)
    isRequesting = false
    // A null result adds nothing, but isRequesting has already been cleared.
    if (emoji != null) {
        withContext(Dispatchers.Main) {
            uploadEmojiAddToPolymer(emoji)
        }
    }
}
