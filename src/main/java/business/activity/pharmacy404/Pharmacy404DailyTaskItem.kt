/*
 * Daily task row for display; by default it rewards one, uses a fixed button label, and is neither
 * claimable nor routed to recharge.
 */
package business.activity.pharmacy404

data class Pharmacy404DailyTaskItem(
    val taskType: Int = 0,
    val title: String,
    val subtitle: String? = null,
    val rewardCount: Int = 1,
    val buttonText: String = "领取",
    val claimable: Boolean = false,
    val needJumpRecharge: Boolean = false
)
