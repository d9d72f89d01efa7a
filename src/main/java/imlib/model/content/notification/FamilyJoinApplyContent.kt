/*
 * Holds a serializable notification about an application to join a family, with JSON keys mapped
 * to fields through SerialName. The overrides show the notification from one of two sides, chosen
 * by the applier's mine flag. When it is set, the family's name and avatar are shown, along with
 * the result of the decision. Otherwise, the applier's name and avatar are shown with a fixed
 * request line. A null applier gives an empty name and summary and a null thumbnail.
 */
package imlib.model.content.notification

import business.family.FamilyApplyStatus
import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyJoinApplyContent : NotificationContent() {
    @SerialName("apply_id")
    var applyId: String? = null
    @SerialName("family_id")
    var familyId: String? = null
    @SerialName("family_name")
    var familyName: String? = null
    @SerialName("family_avatar")
    var familyAvatar: String? = null
    var applier: Account? = null // 申请人
    var operator: Account? = null // 审批人
    @SerialName("apply_reason")
    var applyReason: String? = null // 申请理由
    @SerialName("operator_reason")
    var operatorReason: String? = null // 审批结果理由
    var status: Int = 0 // 审批状态
    @SerialName("apply_time")
    var applyTime: Long = 0 // 申请时间
    @SerialName("operation_time")
    var operationTime: Long = 0 // 最近的处理时间

    override val name: String
        get() {
                if (applier == null) return ""
                return if (applier is Account && applier!!.mine) familyName?: ""
                else applier!!.name
            }

        override val thumbnail: String?
            get() {
                if (applier == null) return null
                return if (applier is Account && applier!!.mine) familyAvatar else applier!!.avatar
            }

        override val summary: String
            get() {
                if (applier == null) return ""
                return if (applier is Account && applier!!.mine) {
                    // Any unlisted status, including 0 and pending 1, reads as submitted.
                    when (status) {
                        FamilyApplyStatus.Agree -> "同意了你的入族申请"
                        FamilyApplyStatus.Reject -> "拒绝了你的入族申请"
                        FamilyApplyStatus.Ignore -> "忽略了你的入族申请"
                        else -> "已提交入族申请"
                    }
                } else {
                    "申请加入家族"
                }
            }

        override val notifyTime: Long
            get() = maxOf(applyTime, operationTime)

        val isPending: Boolean
            get() = status == 0 || status == FamilyApplyStatus.Pending

        // Scene id of family join application notifications
        override val scene: Int
            get() = 15

        /**
         * Keyed by family and applier, so familyId "f1" with applier id "u9" gives "f1_u9". A null
         * familyId or applier shows up as the text "null" in the key.
         */
        override val hash: String
            get() = "${familyId}_${applier?.id}"
    }
