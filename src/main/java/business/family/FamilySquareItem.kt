/*
 * Immutable row data for the family square; join state defaults to Apply with confirmation
 * required.
 */
package business.family

data class FamilySquareItem(
    val id: String,
    val name: String,
    val avatarUrl: String,
    val level: Int,
    val memberCount: Int,
    val memberCapacity: Int,
    val bio: String,
    val joinCta: FamilyJoinCta = FamilyJoinCta.Apply,
    val joinNeedConfirm: Boolean = true
)
