/*
 * Holds one friend's entry in the activity ranking, as drawn by the podium and the rank list.
 */
package business.me

internal data class ActiveFriendRank(
    val rank: Int,
    val accountId: String,
    val name: String,
    val avatar: String,
    val activeLevel: Int,
    val isInRoom: Boolean,
    val gender: Int = 2,
    val activeValue: Long = 0L,
)
