/*
 * Shares a feed to its author's account through the friend share dialog, using image URLs or the
 * video thumbnail as preview; on success it clears the model's feed and sends the text after a
 * short delay.
 */
package business.message.conversation.member

import androidx.lifecycle.viewModelScope
import business.community.model.Feed
import business.share.ShareDialogModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

internal suspend fun MemberIMPageModel.shareFeedToFriends(
    feed: Feed,
    textFieldValue: MemberIMPageModel
) {
    ShareDialogModel.shareToFriends(
        friends = mapOf(Pair(feed.account?.id ?: "", feed.account!!.toMemberSync())),
        avatar = feed.account?.avatar ?: "",
        nickname = feed.account?.name ?: "",
        urls = if ((feed.images?.count() ?: 0) > 0) {
            feed.images?.map { image -> image.url ?: "" }?.take(2)
        } else if (feed.video != null) {
            listOf(feed.video?.thumbnail ?: "")
        } else null,
        content = "\u3000\u3000",
        title = if(feed.content.isNullOrEmpty()) "\u3000" else feed.content ?: "",
        image = feed.images?.firstOrNull()?.url ?: "",
        text = "",
        shareType = 1,
        bizId = feed.id
    ) { success ->
        if (success) {
            this.feed = null
            viewModelScope.launch {
                sendTextDelayed(textFieldValue)
            }
        }
    }
}

private suspend fun MemberIMPageModel.sendTextDelayed(textFieldValue: MemberIMPageModel) {
    delay(500)
    this.sendText()
}
