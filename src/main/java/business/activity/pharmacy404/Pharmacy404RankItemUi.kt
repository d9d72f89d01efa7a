/*
 * One ranking row for display; only nickname, rank and seekCount lack defaults.
 */
package business.activity.pharmacy404

data class Pharmacy404RankItemUi(
    val rank: Int,
    val accountId: String = "",
    val nickname: String,
    val avatarUrl: String? = null,
    val seekCount: Long,
    val isInParty: Boolean = false
)
