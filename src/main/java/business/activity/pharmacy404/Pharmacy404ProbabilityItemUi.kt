/*
 * Holds one row of the probability table; for example, weight 2300 gives probabilityText "23.00%"
 * via formatProbabilityPercent.
 */
package business.activity.pharmacy404

data class Pharmacy404ProbabilityItemUi(
    val name: String,
    val giftValue: Int,
    val weight: Int
) {
    /**
     * weight 是万分比 (1/10000), 转成百分比显示.
     */
    val probabilityText: String
        get() = "${formatProbabilityPercent(weight * 100.0 / 10000)}%"
}
