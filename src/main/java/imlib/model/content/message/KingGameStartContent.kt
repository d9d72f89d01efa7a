/*
 * Defines a serializable start message for the king game, built on KingGameBaseContent, whose
 * factory fills the sender from AccountManager.accountId.
 */
package imlib.model.content.message

import business.account.model.singleton.AccountManager
import kotlinx.serialization.Serializable
import platform.util.syncCurrentTime

/**
 * 开始国王游戏消息
 */
@Serializable
class KingGameStartContent : KingGameBaseContent() {
    var questionerId: String? = null
    var startTime = 0L

    companion object {
        /**
         * Default arguments are evaluated on each call, so time is read fresh from
         * syncCurrentTime() unless the caller passes a start time.
         */
        fun create(receiverId: String, questioner: String, time: Long = syncCurrentTime()) =
                KingGameStartContent().apply {
                    this.senderId = AccountManager.accountId
                    this.receiverId = receiverId
                    this.questionerId = questioner
                    this.startTime = time
                }
    }
}
