/*
 * Immutable milestone values for display, with the same three fields as FamilyMilestoneDto.
 */
package business.family

data class FamilyMilestoneUi(
    val target: Int,
    val rewardActivity: Int,
    val claimed: Boolean,
)
