/*
 * Unwraps a comment-list result and converts it into a list page using the view model's account
 * map.
 */
package business.community.feeddetail

import business.community.model.FeedCommentData

import library.request.ListPage
import library.request.Result

/**
 * 转换评论列表
 */
fun transformCommentPage(model: FeedDetailPage2ViewModel, result: Any?): ListPage<*>? {

    // Null or non-Result input yields null.
    val data = (result as? Result<*>)?.data

    val commentData = (data as FeedCommentData?)

    // Uses the map that fetchComments clears on refresh.
    return commentData?.transform(model.commentAccountMap)
}
