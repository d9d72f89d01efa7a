/*
 * Defines a serializable king-game sync message that carries a player's nickname, level and leave
 * flag; its factory fills the sender from AccountManager.accountId.
 */
package imlib.model.content.message

import business.account.model.singleton.AccountManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 国王游戏同步信息消息
 */
@Serializable
class KingGameSyncInfoContent : KingGameBaseContent() {
    var nickname: String? = null
    var level = 0
    /** 是否退出游戏 1：表示退出游戏 */
    @SerialName("leave_game")
    var leaveGame = 0

    companion object {
        fun create(receiverId: String, nickname: String, level: Int, leaveGame: Boolean = false) =
                KingGameSyncInfoContent().apply {
                    this.senderId = AccountManager.accountId
                    this.receiverId = receiverId
                    this.nickname = nickname
                    this.level = level
                    // The Boolean argument is stored as an integer, 1 when leaving and 0
                    // otherwise, and the field is serialized under the name leave_game.
                    this.leaveGame = if (leaveGame) 1 else 0
                }
    }
}
