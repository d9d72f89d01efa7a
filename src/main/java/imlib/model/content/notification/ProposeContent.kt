/*
 * Serializable notification content for a proposal or divorce application, built on inherited
 * sender, target, status, reason and time fields. The summary picks its wording from status and
 * apply_type, and the hash joins those fields.
 */
package imlib.model.content.notification

import kotlinx.serialization.Serializable

@Serializable
class ProposeContent : BaseFriendApplyContent() {

    /**
     * 0 为求婚，其余为离婚
     */
    var apply_type = 0
    var handleTime: Long = 0


    override val summary: String
        get() {
                // Either party missing yields an empty summary.
                val target = target ?: return ""
                val sender = sender ?: return ""
                // Status 0 is pending, 1 accepted, 2 refused and 3 expired; any other value gives
                // an empty summary.
                return when (status) {
                    0 -> {
                        val text = text
                        val reason = applyReason
                        "向你发起${text}：${if (reason.isNullOrEmpty()) "" else reason}"
                    }
                    1 -> if (sender.mine) {
                        "同意了你的$text"
                    } else {
                        "你同意了TA的$text"
                    }
                    2 -> if (sender.mine) {
                        "拒绝了你的$text"
                    } else {
                        "你拒绝了TA的$text"
                    }
                    3 -> "${text}申请已过期"
                    else -> {
                        ""
                    }
                }
            }

        private val text: String
            get() {
                // Only 0 means proposal; any other value, e.g. 1 or -1, means divorce.
                return if (apply_type == 0) {
                    "求婚"
                } else {
                    "离婚"
                }
            }

        override val hash: String
            get() {
                // A null target or sender id appears as the text "null" in the hash.
                return "${target?.id}_${sender?.id}_${status}_${apply_type}_${applyTime}"
            }
    }
