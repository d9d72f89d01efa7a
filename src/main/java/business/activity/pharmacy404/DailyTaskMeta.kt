/*
 * Text and a recharge flag for a daily task; only the title is required.
 */
package business.activity.pharmacy404

internal data class DailyTaskMeta(
    val title: String,
    val subtitle: String? = null,
    val needJumpRecharge: Boolean = false,
)
