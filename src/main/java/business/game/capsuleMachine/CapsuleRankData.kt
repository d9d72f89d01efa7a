/*
 * Plain data class for one ranking row; rank, avatarUrl, nickname, isInRoom and score have no
 * defaults.
 */
package business.game.capsuleMachine

data class CapsuleRankData(
    val rank: Int,
    val avatarUrl: String?,
    val nickname: String,
    val isInRoom: Boolean,
    val roomId: String = "",
    val accountId: String = "",
    val score: Int,
    val scoreToRank: Int = 0,
    val drawType: String = ""
)
