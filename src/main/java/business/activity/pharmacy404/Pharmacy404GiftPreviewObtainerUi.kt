/*
 * Immutable UI data for one gift obtainer; only nickname has no default.
 */
package business.activity.pharmacy404

data class Pharmacy404GiftPreviewObtainerUi(
    val accountId: String = "",
    val nickname: String,
    val avatarUrl: String? = null,
    val obtainCount: Int = 0,
)
