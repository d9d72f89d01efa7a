/*
 * Serializable message content that wraps an optional KingGameQuestion, whose text serves as the
 * chat summary.
 */
package imlib.model.content.message

import business.account.model.singleton.AccountManager
import business.message.model.bean.KingGameQuestion
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable

@Serializable
class KingGameQuestMessageContent : KingGameBaseContent() {

    var question: KingGameQuestion? = null

    /**
     * The direction is ignored, and the summary falls back to an empty string when there is no
     * question.
     */
    override fun summary(direction: MessageDirection): String = question?.text ?: ""

    companion object {
        /**
         * Sets the sender from AccountManager.accountId, and question may be null, which yields an
         * empty summary.
         */
        fun create(
            receiverId: String,
            question: KingGameQuestion?
        ): KingGameQuestMessageContent {
            return KingGameQuestMessageContent().apply {
                this.senderId = AccountManager.accountId
                this.receiverId = receiverId
                this.question = question
            }
        }
    }
}
