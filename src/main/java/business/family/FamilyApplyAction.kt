package business.family

// 申请项动作

object FamilyApplyAction {
    /** 同意 */
    const val Agree: String = "agree"
    /** 拒绝 */
    const val Reject: String = "reject"
    /** 忽略 */
    const val Ignore: String = "ignore"
}
