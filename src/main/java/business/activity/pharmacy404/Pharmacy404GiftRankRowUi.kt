/*
 * Immutable ranking row holding rank, player identity, obtain count and party flag.
 */
package business.activity.pharmacy404

data class Pharmacy404GiftRankRowUi(
    val rank: Int,
    val accountId: String = "",
    val nickname: String,
    val avatarUrl: String? = null,
    val obtainCount: Long,
    val isInParty: Boolean = false,
)
