/*
 * Builds a serializable next-game message that carries a request code and a timestamp on top of
 * KingGameBaseContent. The factory sets the sender from the current account, so callers supply
 * only the receiver, the code and, optionally, the time.
 */
package imlib.model.content.message

import business.account.model.singleton.AccountManager
import kotlinx.serialization.Serializable
import platform.util.syncCurrentTime

@Serializable
class KingGameNextContent : KingGameBaseContent() {

    var type: Int = 0
    var time: Long = 0

    companion object {
        const val REQUEST_NEXT_GAME = 1
        const val AGREE_NEXT_GAME = 2
        const val DISAGREE_NEXT_GAME = 3
        fun create(
            receiverId: String,
            type: Int,
            time: Long = syncCurrentTime()
        ): KingGameNextContent {
            return KingGameNextContent().apply {
                this.senderId = AccountManager.accountId
                this.receiverId = receiverId
                this.type = type
                this.time = time
            }
        }
    }
}
