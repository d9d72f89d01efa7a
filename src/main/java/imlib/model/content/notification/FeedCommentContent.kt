/*
 * Holds a notification about a comment on a feed post and turns it into a dedup key and a one-line
 * summary. The summary takes one of three wordings: a plain comment when the parent comment is
 * blank, a reply to the signed-in account when the parent's accountId matches
 * AccountManager.accountId, or a reply to someone named by replyAccount.
 */
package imlib.model.content.notification

import business.account.model.singleton.AccountManager
import business.community.model.Feed
import business.community.model.FeedComment
import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FeedCommentContent : FeedNotifyContent() {

    @SerialName("feed_comment")
    var comment: FeedComment? = null

    @SerialName("feed_parent_comment")
    var parentComment: FeedComment? = null

    @SerialName("reply_account")
    var replyAccount: Account? = null

    override val hash: String
        get() {
            val commentId = comment?.id.orEmpty()
            // A comment id alone identifies the notification; without one the key falls back to
            // feed, sender and text, e.g. feed f1, sender s2, text hi gives feed_comment_f1_s2_hi.
            if (commentId.isNotEmpty()) return "feed_comment_$commentId"
            val feedId = feed?.id.orEmpty()
            val senderId = sender?.id.orEmpty()
            val content = comment?.content.orEmpty()
            return "feed_comment_${feedId}_$senderId" + "_$content"
        }

    /**
     * 是否存在“回复目标”（parentComment 的 id/accountId/content 任一非空）。
     */
    fun hasReplyTarget(): Boolean {
        // Any one non-empty field counts, so a parent with only content still makes the summary
        // read as a reply.
        return !parentComment?.id.isNullOrEmpty() ||
                !parentComment?.accountId.isNullOrEmpty() ||
                !parentComment?.content.isNullOrEmpty()
    }

    /**
     * 当前登录账号是否是这条评论的“回复楼中人/父评论作者”。
     */
    fun isReplyToCurrentUser(): Boolean {
        val target = parentComment?.accountId.orEmpty()
        // An empty accountId never matches, even when AccountManager.accountId is also empty.
        return target.isNotEmpty() && target == AccountManager.accountId
    }

    /**
     * 被回复者展示名（取自 replyAccount）。
     */
    fun replyTargetName(): String {
        return replyAccount?.name.orEmpty()
    }

    override val name
        get() = "动态互动"

    override val summary: String
        get() {
            val commentText = comment?.content.orEmpty()
            return buildString {
                append(sender?.name.orEmpty())
                when {
                    // 没有“回复目标”：直接评论动态
                    !hasReplyTarget() -> append("评论了你的帖子：$commentText")
                    // 真正回复到我（我是父评论作者）
                    isReplyToCurrentUser() -> append("回复了你的评论：${parentComment?.content.orEmpty()}\n$commentText")
                    // 有明确目标，但不是回复到我
                    else -> {
                        val target = replyTargetName()
                        // A blank replyAccount name drops the name but still shows the parent
                        // text, with the new comment on a second line.
                        if (target.isNotEmpty()) {
                            append("回复了$target：${parentComment?.content.orEmpty()}\n$commentText")
                        } else {
                            // 缺少被回复者名称时的降级展示
                            append("回复了：${parentComment?.content.orEmpty()}\n$commentText")
                        }
                    }
                }
            }
        }
}
