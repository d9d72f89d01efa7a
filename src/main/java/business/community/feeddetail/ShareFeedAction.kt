/*
 * Builds share-dialog data from a feed and opens the dialog, using the first image as the
 * thumbnail and the account's avatar and name.
 */
package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.damie_feed

import business.community.model.Feed
import business.share.showShareDialog

import org.jetbrains.compose.resources.getString

/**
 * 分享帖子
 */
suspend fun shareFeedAction(feed: Feed) {

    // Missing account fields fall back to "".
    var avatar = feed.account?.avatar ?: ""
    var nickName = feed.account?.name ?: ""
    // Null urls become ""; at most the first two are kept. With no images list, urls is null.
    var imgs = feed.images?.map {
        it.url ?: ""
    }?.take(2)

    showShareDialog(
        title = getString(Res.string.damie_feed),
        content = feed.content ?: "",
        thumbPath = feed.images?.firstOrNull()?.url ?: "",
        webpageUr = Feed.makeUrl(feed.id),
        bizId = feed.id,
        shareType = 1,
        shareTarget = 2,
        avatar = avatar,
        nickname = nickName,
        urls = imgs,
    )
}
