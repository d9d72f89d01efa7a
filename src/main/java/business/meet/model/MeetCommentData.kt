/*
 * Turns one deserialized page of meeting comments into a flat ListPage for display. transform
 * fills each top-level comment's author and reply-target accounts from accountMap and skips
 * repeated ids. It attaches that comment's replies from childCommentMap and, when the comment is
 * unfolded, puts the replies right after it in the same list. The comment objects are changed in
 * place.
 */
package business.meet.model

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
class MeetCommentData(
    var items: ArrayList<MeetComment>? = null,
    var next_page_token: String? = null,
    var page_more: Boolean = false,
    @SerialName("account_simple_info_map")
    var accountMap: Map<String, AccountDetail>? = null,
    @SerialName("child_comment_map")
    var childCommentMap: Map<String, List<MeetComment>>? = null,
    @SerialName("comment_count")
    var commentCount: Int = 0,
    @SerialName("has_top_comment")
    var hasTopComment: Boolean = false
) {

    fun transform(): ListPage<Any> {
        val accountMap = this.accountMap
        val childCommentMap = this.childCommentMap
        val commentList = ArrayList<Any>()
        items?.forEach { comment ->
            comment.account = accountMap?.get(comment.accountId)
            // The reply target falls back to commentAccountId when replyAccountId is null or
            // empty.
            comment.replyAccount = accountMap?.get(
                if (comment.replyAccountId.isNullOrEmpty()) comment.commentAccountId else {
                    comment.replyAccountId
                }
            )
            // The name is looked up by replyAccountId only, so it does not use the
            // commentAccountId fallback above.
            comment.replayAccountName = accountMap?.get(comment.replyAccountId)?.name
            // A linear scan keeps only the first top-level comment with a given id.
            if (commentList.firstOrNull { it is MeetComment && it.id == comment.id } == null) {
                commentList.add(comment)
            }

            if (!childCommentMap.isNullOrEmpty()) {
                //二级评论列表
                comment.children = ArrayList()
                // Replies are keyed by the parent comment's id and are deduplicated by id within
                // that parent.
                childCommentMap[comment.id]?.forEach { childComment ->
                    childComment.account = accountMap?.get(childComment.accountId)
                    childComment.replyAccount = accountMap?.get(
                        if (childComment.replyAccountId.isNullOrEmpty()) childComment.commentAccountId else {
                            childComment.replyAccountId
                        }
                    )
                    childComment.replayAccountName = accountMap?.get(childComment.replyAccountId)?.name
                    if (comment.children?.firstOrNull { it.id == childComment.id } == null) {
                        comment.children?.add(childComment)
                    }
                }
                //防止数据错误，当二级评论的数量大于父级说明的子评论数量时，修正子评论数量
                val childSize = comment.children?.size ?: 0
                // For example, a childrenCount of 2 with 3 attached replies becomes 3, so the
                // count never shows fewer than are listed.
                if (childSize > comment.childrenCount) {
                    comment.childrenCount = childSize
                }

                // Only an explicit false opens the replies, so a null fold keeps them out of the
                // list.
                if (!comment.children.isNullOrEmpty() && comment.fold == false) {
                    //非折叠状态，需要展示二级评论
                    commentList.addAll(comment.children ?: listOf())
                }
            }
        }
        return ListPage.create(commentList, next_page_token, page_more)
    }

}
