/*
 * Serializable base for friend-application notifications, holding both parties, the reasons and a
 * status. The hash, thumbnail and name are all derived from these fields, and the thumbnail relies
 * on getShowingAccount to pick which party's avatar to show.
 */
package imlib.model.content.notification

import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 好友申请通知内容 */
@Serializable
abstract class BaseFriendApplyContent : NotificationContent() {
    @SerialName("apply_id")
    var applyId = ""
    @SerialName("apply_time")
    var applyTime = 0L
    var target: Account? = null         //申请对象
    var sender: Account? = null         //申请人
    @SerialName("apply_reason")
    var applyReason: String? = null     //申请理由
    @SerialName("refuse_reason")
    var refuseReason: String? = null    //拒绝理由
    var status = 0
    var matchStatus = 0

    override val hash: String
        get() {
            // A missing account is interpolated as "null". A status change yields a new hash for
            // the same pair.
            return "${target?.id}_${sender?.id}_$status"
        }

    override val thumbnail: String?
        get() {
            return getShowingAccount()?.avatar
        }

    override val name: String
        get() {
            // Status 1 is titled as a new friend, and every other status as a friend request.
            return if (status == 1) "新的好友" else "好友请求"
        }

    //优先显示非本人的一方，双方都是本人时显示申请人
    fun getShowingAccount(): Account? {
        // If either party is missing, there is no account to show, so the thumbnail is null too.
        val targetAccount = target ?: return null
        val senderAccount = sender ?: return null
        val targetMine = targetAccount.mine
        val senderMine = senderAccount.mine
        // The target is returned only when the sender is the current user and the target is not.
        // For example, the current user's outgoing request shows the target.
        return if ((targetMine && senderMine) || !senderMine) senderAccount else targetAccount
    }

    override val scene
        get() = 3
}
