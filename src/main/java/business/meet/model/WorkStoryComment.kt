/*
 * Comment record decoded from JSON whose snake_case keys are mapped by @SerialName, with extra
 * body properties for like state, resolved accounts, nested replies and paging. The level property
 * is computed from parentId rather than read from its stored value.
 */
package business.meet.model

import business.me.model.Region
import business.model.bean.AccountDetail
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class WorkStoryComment(
    var id: String? = null,

    var time: Time? = null,

    @SerialName("account_id")
    var accountId: String? = null,

    @SerialName("parent_id")
    var parentId: String? = null,

    @SerialName("reply_account_id")
    var replyAccountId: String? = null,

    var content: String? = null,

    @SerialName("biz_type")
    var bizType: String? = null,

    @SerialName("biz_id")
    var bizId: String? = null,

    @SerialName("content_type")
    var contentType: Int = 0,

    @SerialName("is_delete")
    var isDelete: Boolean = false,

    @SerialName("like_count")
    var likeCount: Int = 0,

    @SerialName("reply_count")
    var childrenCount: Int = 0,

    @SerialName("ip_region")
    var ipRegion: Region? = null,

    var status: Int = 0
) {
    var isLike: Boolean = false

    var account: AccountDetail? = null

    var replyAccount: AccountDetail? = null

    var replayAccountName: String? = null

    /**
     * Nested replies use this same type, so each one also has its own parentId-derived level.
     */
    var children: List<WorkStoryComment>? = null

    // 1表示一级评论 2表示二级评论
    var level: Int = 1
        get() {
            // Example: parentId "c1" returns 2, while null or "" returns 1; a value assigned to
            // level is stored but never read back.
            parentId?.let {
                if (it.isNotEmpty()) {
                    return 2
                }
            }
            return 1
        }

    var fold: Boolean = false

    /**
     * The page token starts as an empty string rather than null, and hasMore starts true.
     */
    var nextPageToken: String? = ""

    var hasMore: Boolean = true
}
