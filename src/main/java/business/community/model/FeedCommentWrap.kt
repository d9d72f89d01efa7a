/*
 * Carries serialized feed comments, their authors' account details and string-keyed child comment
 * lists; fields left null or 0 when absent from input.
 */
package business.community.model

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FeedCommentWrap {
    @SerialName("feed_comments")
    var feedComments: ArrayList<FeedComment>? = null

    @SerialName("account_simple_info_map")
    var accountMap: Map<String, AccountDetail>? = null

    @SerialName("child_comment_map")
    var childCommentMap: Map<String, List<FeedComment>>? = null

    /**
     * Stays 0 when the input omits "comment_count".
     */
    @SerialName("comment_count")
    var commentCount: Int = 0
}
