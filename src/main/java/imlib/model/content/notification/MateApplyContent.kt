/*
 * Builds a mate-application summary from status and sender, and a hash joining target id, sender
 * id, status and apply time; status values outside 0 to 3 give an empty summary.
 */
package imlib.model.content.notification

import kotlinx.serialization.Serializable

@Serializable
class MateApplyContent : BaseFriendApplyContent() {

    override val summary: String
        get() = when {
            // A missing target or sender yields an empty summary, so the later sender!! calls only
            // run after both checks pass.
            target == null -> ""
            sender == null -> ""
            status == 0 -> sender!!.name + "的" + text
            status == 1 -> {
                if (sender!!.mine) "你同意了TA的" + text
                else "TA同意了你的" + text
            }
            status == 2 -> {
                if (sender!!.mine) "你拒绝了TA的" + text
                else "TA拒绝了你的" + text
            }
            status == 3 -> text + "申请已过期"
            else -> ""
        }

    private val text get() = "搭子请求"

    override val hash: String
        get() {
                return "${target?.id}_${sender?.id}_${status}_${applyTime}"
            }

    }
