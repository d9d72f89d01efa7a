/*
 * Groups reward entries for display under shared copy text, with a times count defaulting to one.
 */
package business.activity.pharmacy404

data class Pharmacy404SeekRewardUi(
    val items: List<Pharmacy404SeekRewardItemUi>,
    val copy: String = "",
    val times: Int = 1,
) {
    /**
     * Builds a one-entry reward whose item and outer copy carry the same text, with times left at
     * one.
     */
    constructor(stosteId: String, stosteName: String, copy: String) : this(
        items = listOf(
            Pharmacy404SeekRewardItemUi(
                stosteId = stosteId,
                stosteName = stosteName,
                copy = copy,
            )
        ),
        copy = copy,
    )
}
