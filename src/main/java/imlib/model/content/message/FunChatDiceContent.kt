/*
 * Holds a dice-game chat payload with both players' account ids and rolled numbers, serialized
 * under the snake_case keys given on each field. The create factory fills a fresh instance one
 * field at a time. The direction-aware diceNumber compares the logged-in account with the stored
 * sender to pick a number, and summary embeds that number in a text preview.
 */
package imlib.model.content.message

import business.account.model.singleton.AccountManager
import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FunChatDiceContent() : MessageContent() {

    @SerialName("sender_account_id")
    var senderId: String = ""

    @SerialName("sender_number")
    var senderNumber: Int = 0

    @SerialName("receiver_account_id")
    var receiverId: String = ""

    @SerialName("receiver_number")
    var receiverNumber: Int = 0

    @SerialName("invite_time")
    var inviteTime: Long = 0

    /**
     * type and status carry no SerialName, so they serialize under their property names.
     */
    var type: Int = 0

    var status: Int = 0


    companion object {
        fun create(
            senderId: String,
            senderNumber: Int,
            receiverId: String,
            receiverNumber: Int,
            inviteTime: Long,
            type: Int,
            status: Int,
        ): FunChatDiceContent {
            val content = FunChatDiceContent()
            content.senderId = senderId
            content.senderNumber = senderNumber
            content.receiverId = receiverId
            content.receiverNumber = receiverNumber
            content.inviteTime = inviteTime
            content.type = type
            content.status = status
            return content
        }
    }

    // Picks the dice value rolled by the side shown for this message direction.
    fun diceNumber(direction: MessageDirection): Int {
        val selfAccountId = AccountManager.accountId
        // Example: if the current account is the receiver, a Send message shows receiverNumber and
        // a received one shows senderNumber.
        if (direction == MessageDirection.Send) {
            return if (selfAccountId == senderId) {
                senderNumber
            } else {
                receiverNumber
            }
        } else {
            return if (selfAccountId == senderId) {
                receiverNumber
            } else {
                senderNumber
            }
        }
    }

    override fun summary(direction: MessageDirection): String {
        // The number comes from diceNumber, so the same content can preview differently depending
        // on direction and the current account.
        return "[掷骰子${diceNumber(direction)}点]"
    }
}
