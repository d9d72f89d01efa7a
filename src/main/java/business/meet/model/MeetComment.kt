/*
 * Holds one serialized comment, keyed by each SerialName; a reply links to its parent through
 * parentId and may carry nested children with a count and paging fields.
 */
package business.meet.model

import business.me.model.Region
import business.model.bean.AccountDetail
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MeetComment {
    @SerialName("id")
    var id: String? = null

    @SerialName("time")
    var time: Time? = null

    @SerialName("comment_account_id")
    var commentAccountId: String? = null

    @SerialName("account_id")
    var accountId: String? = null

    @SerialName("parent_id")
    var parentId: String? = null

    @SerialName("reply_account_id")
    var replyAccountId: String? = null

    @SerialName("reply_account_name")
    var replayAccountName: String? = null

    @SerialName("content")
    var content: String? = null

    @SerialName("content_type")
    val contentType = 0
    /**
     * The getter ignores the stored value and derives depth from parentId: null or "" gives 1,
     * "c9" gives 2, while the setter only writes the backing field.
     */
    @SerialName("level")
    var level = 1
        get() = if (parentId != null && parentId!!.isNotEmpty()) 2 else 1
        set(value) {
            field = value
        }

    @SerialName("isDelete")
    var isDelete = false

    /**
     * Taken from the count key as sent, not computed from the children list.
     */
    @SerialName("count")
    var childrenCount = 0

    @SerialName("children")
    var children: MutableList<MeetComment>? = null

    @SerialName("status")
    var status = 0

    @SerialName("account")
    var account: AccountDetail? = null

    @SerialName("replyAccount")
    var replyAccount: AccountDetail? = null

    @SerialName("nextPageToken")
    var nextPageToken:String? = ""

    @SerialName("hasMore")
    var hasMore = true

    @SerialName("fold")//折叠下拉列表是否展开
    var fold = false

    @SerialName("ip_region")
    var ipRegion: Region? = null

    /**
     * Joins the listed fields into one string, with nulls as the text null, and hashes it, so
     * children, paging fields, level and ipRegion never change the result.
     */
    override fun hashCode(): Int {
        return (id + time.hashCode() + accountId + parentId + replyAccountId + replayAccountName + content + contentType + childrenCount + status + isDelete + account?.avatar + account?.name + account?.gender + fold + account?.id).hashCode()
    }
}
