/*
 * Serializable notification for a request to join a group that fills NotificationContent's display
 * fields from the applier, group, status and two times. Summary, name and thumbnail yield an empty
 * string unless both applier and team are set. When the applier is the current user (mine), they
 * show the group and the outcome. Otherwise they show the applier and the request.
 */
package imlib.model.content.notification

import business.model.bean.Account
import business.model.bean.Group
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.max

/**
 * 申请加群
 */
@Serializable
class TeamJoinApplyContent(
    @SerialName("apply_id")
    var applyId: String? = null,
    var team: Group? = null,
    var applier: Account? = null,
    var operator: Account? = null,
    @SerialName("apply_reason")
    var applyReason: String? = null,
    @SerialName("operator_reason")
    var operatorReason: String? = null,
    var status: Int = 0,
    @SerialName("apply_time")
    var applyTime: Long = 0L,
    @SerialName("operation_time")
    var operationTime: Long = 0L
) : NotificationContent() {

    override val summary: String
        get() {
            // Status 2 gives rejection text and 1 gives acceptance text. Any other status on one's
            // own request returns "" from the inner let, so there is no summary.
            return applier?.let { applier ->
                team?.let { team ->
                    if (applier.mine) {
                        when (status) {
                            2 -> "拒绝了你的申请"
                            1 -> "同意了你的申请"
                            else -> return@let ""
                        }
                    } else {
                        "申请加入 ${team.name}"
                    }
                } ?: ""
            } ?: ""
        }

    override val name: String
        get() {
            return applier?.let { applier ->
                team?.let { team ->
                    if (applier.mine) team.name else applier.name
                } ?: ""
            } ?: ""
        }

    override val thumbnail: String?
        get() {
            return applier?.let { applier ->
                team?.let { team ->
                    if (applier.mine) team.avatar else applier.avatar
                } ?: ""
            } ?: ""
        }

    override val notifyTime: Long
        get() {
            // Takes the later of the two times, e.g. applyTime 1000 with operationTime 0 gives
            // 1000.
            return max(applyTime, operationTime)
        }

    override val scene: Int
        get() {
            return 4
        }

    override val hash: String
        get() {
            // Null ids are written literally by the template, e.g. team id g1 with no applier
            // gives "g1_null".
            return "${team?.id}_${applier?.id}"
        }
}
