/*
 * Holds one comment on a feed, with a reply count, like state and the accounts involved; the
 * constructor fields carry serial names for decoding. The body fields hold extra state such as
 * children, the paging token, fold and hasMore. copy duplicates every stored field into a new
 * instance. forPendingReply builds on copy to fill in a missing parent, sender id and sender
 * account for a reply not yet sent.
 */
package business.community.model

import business.me.model.Region
import business.model.bean.Account
import business.model.bean.AccountDetail
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.ICopyable
import platform.JavaSerializable

@Serializable
class FeedComment(var id: String? = null, var time: Time? = null,
    @SerialName("feed_id") val feedId: String? = null,
    @SerialName("account_id") var accountId: String? = null,
    @SerialName("parent_id") var parentId: String? = null,
    var content: String? = null,
    @SerialName("emoji_urls") var emojiUrls: Map<String, String>? = null,
    @SerialName("content_type") val contentType: Int = 0,
    @SerialName("reply_account_id") var replyAccountId: String? = null,
    @SerialName("reply_comment_id") var replyCommentId: String? = null,
    var replayAccountName: String? = null, @SerialName("count") var childrenCount: Int = 0,
    @SerialName("ip_region") var ipRegion: Region? = null,
    @SerialName("like_count") var likeCount: Int = 0,
    @SerialName("is_like") var isLike: Boolean = false,
    @SerialName("pk_id") var pkId: String? = null,
    @SerialName("is_first") var isFirst: Boolean = false):
    JavaSerializable, ICopyable<FeedComment> {
    // 层级由 parentId 推导：有 parentId 为二级评论，否则为一级评论
    var level: Int = 1
        get() = if (!parentId.isNullOrEmpty()) 2 else 1

    var isDelete: Boolean = false

    var children: MutableList<FeedComment>? = null

    var status: Int = 0

    var account: AccountDetail? = null

    var nextPageToken: String? = ""

    var fold: Boolean = false

    var hasMore: Boolean = true

    var replyAccount: AccountDetail? = null

    /**
     * feedId and contentType are vals, so they go through the constructor and the rest are
     * assigned after. level is not copied because it is always derived from parentId.
     */
    override fun copy(): FeedComment = FeedComment(
        feedId = feedId,
        contentType = contentType,
    ).also {
        it.id = id
        it.time = time
        it.accountId = accountId
        it.parentId = parentId
        it.content = content
        it.emojiUrls = emojiUrls
        it.replyAccountId = replyAccountId
        it.replyCommentId = replyCommentId
        it.replayAccountName = replayAccountName
        it.childrenCount = childrenCount
        it.ipRegion = ipRegion
        it.likeCount = likeCount
        it.isLike = isLike
        it.pkId = pkId
        it.isFirst = isFirst
        it.isDelete = isDelete
        // This copy is shallow: the children list, emojiUrls map and account objects are shared
        // with the original, so changing one copy's list also changes the other's.
        it.children = children
        it.status = status
        it.account = account
        it.nextPageToken = nextPageToken
        it.fold = fold
        it.hasMore = hasMore
        it.replyAccount = replyAccount
    }

    /**
     * 为本地待发送的回复评论补齐缺失的 parentId、accountId 和 account。
     */
    fun forPendingReply(parentComment: FeedComment?, sender: Account?): FeedComment {
        // Works on a copy, so the caller's comment stays unchanged, and it fills only empty
        // fields. For example, replying to "c2" whose parentId is "c1" gives parentId "c1".
        // Replying to a root "c1" gives "c1". If the parent's id equals the pending id, parentId
        // stays null.
        return copy().also { pending ->
            if (pending.parentId.isNullOrEmpty()) {
                // 评论的 parentId 始终指向“根评论”：
                // - 回复一级评论：parent 自己是根评论；
                // - 回复二级/三级：parent.parentId 才是根评论。
                pending.parentId = parentComment?.parentId?.takeIf { it.isNotEmpty() }
                    ?: parentComment?.id?.takeIf { it.isNotEmpty() && it != pending.id }
            }
            // A null or empty sender id leaves accountId null.
            if (pending.accountId.isNullOrEmpty()) {
                pending.accountId = sender?.id?.takeIf { it.isNotEmpty() }
            }
            // A sender that is already an AccountDetail is reused as is; otherwise a new
            // AccountDetail gets six of its profile fields.
            if (pending.account == null && sender != null) {
                pending.account = sender as? AccountDetail ?: AccountDetail().also {
                    it.id = sender.id
                    it.name = sender.name
                    it.avatar = sender.avatar
                    it.vipType = sender.vipType
                    it.gender = sender.gender
                    it.status = sender.status
                }
            }
        }
    }
}
