/*
 * Holds one reward entry for display: stoste id, stoste name and copy text defaulting to empty.
 */
package business.activity.pharmacy404

data class Pharmacy404SeekRewardItemUi(
    val stosteId: String,
    val stosteName: String,
    val copy: String = "",
)
