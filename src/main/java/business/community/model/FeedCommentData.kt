/*
 * Turns one page of a feed-comment response into a ListPage of display items, and merges the
 * page's account map into a map the caller owns, so account lookups carry across pages. Both
 * transform methods bind account details onto each comment, skip comments whose id is already
 * listed, and attach children from childCommentMap, sorted by creation time. transform keeps
 * children nested under their parent. transform2 also puts unfolded children into the flat list
 * right after their parent and raises childrenCount to the attached count.
 */
package business.community.model

import business.model.bean.AccountDetail
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
class FeedCommentData(
    var items: FeedCommentWrap? = null,
    var next_page_token: String? = null,
    var page_more: Boolean = false
) {
    /**
     * Returns feedComments in order with repeated ids dropped, and children stay nested in each
     * comment's children list.
     */
    fun transform(totalAccountMap: MutableMap<String, AccountDetail>): ListPage<Any> {
        val accountMap = items?.accountMap ?: LinkedHashMap()
        // 账号信息
        totalAccountMap.putAll(accountMap)
        val childCommentMap = items?.childCommentMap
        // 首条父评论作者的 accountId
        val parentAuthorId = items?.feedComments?.find { it.parentId.isNullOrEmpty() }?.accountId
        val list = mutableListOf<Any>()
        items?.feedComments?.forEach { feedComment ->
            feedComment.bindAccounts(totalAccountMap, if (!feedComment.parentId.isNullOrEmpty()) parentAuthorId else null)
            // This is a linear scan, so n comments cost O(n²) comparisons.
            if (list.none { it is FeedComment && it.id == feedComment.id }) {
                list.add(feedComment)
            }
            // When childCommentMap is null or empty, each comment's existing children are left
            // untouched.
            if (!childCommentMap.isNullOrEmpty()) {
                feedComment.children?.clear()
                // Children are rebuilt from this page only, so children attached by earlier calls
                // are dropped.
                feedComment.children = mutableListOf()
                childCommentMap[feedComment.id]?.forEach {
                    it.bindAccounts(totalAccountMap, feedComment.accountId)
                    // The comparison with false is true when children is null or holds no comment
                    // with this id.
                    if (feedComment.children?.none { sub -> sub.id == it.id } != false) {
                        feedComment.children?.add(it)
                    }
                }
                if (feedComment.children?.size ?: 0 > 1) {
                    // A child with no time counts as createdAt 0 and sorts first, and sortBy is
                    // stable, so equal times keep their map order.
                    feedComment.children?.sortBy { it.time?.createdAt ?: 0L }
                }
            }
        }
        return ListPage.create(list, next_page_token, page_more)
    }

    fun transform2(totalAccountMap: MutableMap<String, AccountDetail>): ListPage<Any> {
        val accountMap = items?.accountMap ?: LinkedHashMap()
        val childCommentMap = items?.childCommentMap
        // 账号信息
        totalAccountMap.putAll(accountMap)

        val commentList = mutableListOf<Any>()
        // 首条父评论作者的 accountId
        val parentAuthorId = items?.feedComments?.find { it.parentId.isNullOrEmpty() }?.accountId
        items?.feedComments?.forEach { feedComment ->
            feedComment.bindAccounts(totalAccountMap, if (!feedComment.parentId.isNullOrEmpty()) parentAuthorId else null)
            if (commentList.none { it is FeedComment && it.id == feedComment.id }) {
                commentList.add(feedComment)
            }
            if (!childCommentMap.isNullOrEmpty()) {
                val commentId = feedComment.id.orEmpty()
                val list = mutableListOf<FeedComment>()
                childCommentMap[commentId]?.forEach {
                    it.bindAccounts(totalAccountMap, feedComment.accountId)
                    // This id check looks at the children from before this call, not at the list
                    // being built.
                    if (feedComment.children?.none { sub -> sub.id == it.id } != false) {
                        list.add(it)
                    }
                }
                if (list.size > 1) {
                    list.sortBy { it.time?.createdAt ?: 0L }
                }
                feedComment.children = list
                val subListCount = list.size
                // For example, a childrenCount of 1 with 3 attached children becomes 3, while a
                // larger count from the server is kept.
                if (subListCount > feedComment.childrenCount) {
                    feedComment.childrenCount = subListCount
                }
                // Unfolded children follow their parent directly, as in [A, A1, A2, B], and folded
                // ones stay only nested.
                if (list.isNotEmpty() && !feedComment.fold) {
                    commentList.addAll(list)
                }
            }
        }
        return ListPage.create(commentList, next_page_token, page_more)
    }

    private fun FeedComment.bindAccounts(accounts: Map<String, AccountDetail>,
                                         hideReplyToAccountId: String? = null) {
        account = accounts[accountId]
        replyAccount = accounts[replyAccountId]
        // The name is null for root comments, for comments with no reply target, and for comments
        // replying to hideReplyToAccountId.
        replayAccountName = if (parentId.isNullOrEmpty() || replyAccountId.isNullOrEmpty() || replyAccountId == hideReplyToAccountId)
            null else accounts[replyAccountId]?.name
    }
}
