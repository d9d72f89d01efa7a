/*
 * Uploads an emoji by URL to favourites, then toasts and bumps refreshEmojiListCount so watchers
 * of the model can reload the list.
 */
package business.message.conversation

import business.emoji.favorite.AddFavoriteEmojiPageViewModel
import platform.util.toast

internal class CollectEmojiJob(
    private val emojiUrl: String,
    private val model: ConversationIMPageModel,
) {
    suspend fun run() {
        val id = AddFavoriteEmojiPageViewModel.realUploadEmojiImage(
            emojiUrl, isUrl = true
        )
        // A null id means the upload returned nothing, so no toast or count change happens.
        id?.let {
            "添加成功".toast()
            model.refreshEmojiListCount += 1
        }
    }
}
