/*
 * Immutable chest record pairing a threshold and its text with reward details and a state.
 */
package business.family

data class FamilyActivityChest(
    val threshold: Int,
    val thresholdText: String,
    val rewardName: String = "道具",
    val rewardCount: Int = 1,
    val rewardIcon: String = "",
    val rewardCode: String = "",
    val state: FamilyChestState,
)
