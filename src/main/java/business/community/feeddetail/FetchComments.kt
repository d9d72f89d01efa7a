/*
 * Loads one page of comments for the view model's feed, continuing after lastCommentId. The first
 * page also resets cached account data and refreshes the feed info.
 */
package business.community.feeddetail

import business.model.api.CommunityApi

import library.request.Result

/**
 * 获取Feed对应的评论列表
 */
suspend fun fetchComments(model: FeedDetailPage2ViewModel, loadId: Int, lastCommentId: String?): Result<*> {

    // A null or empty cursor means a refresh from the first page.
    if (lastCommentId == null || lastCommentId.isEmpty()) {
        // 清空map
        model.commentAccountMap.clear()
        // 刷新时顺带请求其他的Feed信息
        model.requestFeedInfo()
    }

    val result = CommunityApi.commentListUnsafe(model.feedId, "", lastCommentId ?: "")

    // A null API result becomes a Result with code -1.
    return result ?: Result.create(null, -1, "")
}
