package business.message.conversation.member

import androidx.lifecycle.viewModelScope
import business.community.model.Feed
import business.share.ShareDialogModel
import kotlinx.coroutines.launch

private suspend fun MemberIMPageModel.shareFeedToFriends(
    feed: Feed,
    textFieldValue: MemberIMPageModel
) {
    ShareDialogModel.shareToFriends(
        users = mapOf(Pair(feed.account?.id ?: "", feed.account!!.toMemberSync())),
        avatar = feed.account?.avatar ?: "",
        userName = feed.account?.name ?: "",
        coverImages = if ((feed.images?.count() ?: 0) > 0) {
            // Up to two image URLs, missing ones as empty strings; otherwise the video thumbnail,
            // otherwise no covers.
            feed.images?.map { image -> image.url ?: "" }?.take(2)
        } else if (feed.video != null) {
            listOf(feed.video?.thumbnail ?: "")
        } else null,
        content = "\u3000\u3000",
        desc = if(feed.content.isNullOrEmpty()) "\u3000" else feed.content ?: "",
        source = feed.images?.firstOrNull()?.url ?: "",
        link = "",
        type = 1,
        dataId = feed.id
    ) { success ->
        if (success) {
            // Only on success: clear the feed, then send the text in viewModelScope.
            this.feed = null
            viewModelScope.launch {
                sendTextDelayed(textFieldValue)
            }
        }
    }
}
