/*
 * Holds one family's ranking entry: its rank, score, display fields, and member count against
 * capacity.
 */
package business.family

internal data class FamilyRankRow(
    val familyId: String,
    val rank: Int,
    val score: Int,
    val name: String,
    val avatarUrl: String,
    val familyNo: Long,
    val memberCount: Int,
    val memberCapacity: Int,
)
