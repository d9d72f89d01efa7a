/*
 * Serializable message payload for a fun-chat command exchanged between two accounts, holding both
 * parties' ids and numbers, the invite time and integer state codes. diceNumber compares the
 * logged-in account id with senderId to decide which party's number to return. summary gives
 * preview text only for received invite or accept commands.
 */
package imlib.model.content.message

import business.account.model.singleton.AccountManager
import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FunChatCommandContent : MessageContent() {
    @SerialName("sender_account_id")
    var senderId = ""

    @SerialName("sender_number")
    var senderNumber = 0

    @SerialName("receiver_account_id")
    var receiverId = ""

    @SerialName("receiver_number")
    var receiverNumber = 0

    @SerialName("invite_time")
    var inviteTime = 0L


    var type = 0

    @SerialName("fun_chat_type")
    var funChatType = 0

    var status = 0

    /**
     * Dice number of the message's author side: the current account's own number when sent,
     * the other party's number when received.
     */
    fun diceNumber(direction: MessageDirection): Int {
        val accountId = AccountManager.accountId
        return if (direction == MessageDirection.Send) {
            // Matching the account id against senderId, not just the direction, picks the side: a
            // sent message whose senderId is not the current account returns receiverNumber.
            if (accountId == senderId) {
                senderNumber
            } else {
                receiverNumber
            }
        } else {
            if (accountId == senderId) {
                receiverNumber
            } else {
                senderNumber
            }
        }
    }

    override fun summary(direction: MessageDirection): String {
        if (direction == MessageDirection.Receive) {
            if (funChatType == FUN_CHAT_INVITE) {
                return "对方邀请你加入趣味问答"
            } else if (funChatType == FUN_CHAT_ACCEPT) {
                return "对方接受了你的趣味问答邀请"
            }
        }
        // Sent messages, and any funChatType other than the two constants, get an empty summary.
        return ""
    }

    companion object {
        const val FUN_CHAT_INVITE = 1
        const val FUN_CHAT_ACCEPT = 2
    }
}
