/*
 * Models a question notification between accounts, read from and written to snake_case keys with
 * kotlinx.serialization. The summary, name and thumbnail overrides each find the other party
 * through getTarget, then pick by sender.mine: when the sender is the current user they show the
 * target's details, otherwise the sender's. Each returns an empty string or null if targets or
 * sender is missing, or if no target differs from the sender.
 */
package imlib.model.content.notification

import business.model.bean.AccountDetail
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class QuestionContent : NotificationContent() {
    @SerialName("question_id")
    var questionId: String = ""
    @SerialName("question_content")
    var questionContent: String = ""
    @SerialName("answer_content")
    var answerContent: String = ""
    var targets: List<AccountDetail>? = null
    var sender: AccountDetail? = null
    var time: Long = 0L
    /**
     * Defaults to 0, which equals STATUS_IDLE in the companion object.
     */
    var status: Int = 0

    /**
     * The hash is questionId alone, so two instances with the same questionId share a hash even
     * when their answer or status differ.
     */
    override val hash: String
        get() = questionId
    override val scene: Int
        get() = 7

    override val summary: String
        get() {
                val target = getTarget()?: return ""
                val sender = sender?: return ""
                val targetName = target.name
                val senderName = sender.name
                // The text is phrased from the current user's point of view: if the sender is mine
                // the target's name leads, otherwise the sender's name does, and questionContent
                // follows in both cases.
                return if (sender.mine) {
                    "向${targetName}提问：$questionContent"
                } else {
                    "${senderName}向你提问：$questionContent"
                }
            }

        override val name: String
            get() {
                val target = getTarget()?: return ""
                val sender = sender?: return ""
                val targetName = target.name
                val senderName = sender.name
                return if (sender.mine) targetName else senderName
            }

        override val thumbnail: String?
            get() {
                val target = getTarget()?: return null
                val sender = sender?: return null
                val targetThumbnail = target.avatar
                val senderThumbnail = sender.avatar
                return if (sender.mine) targetThumbnail else senderThumbnail
            }

        // First target that is not the sender.
        fun getTarget(): AccountDetail? {
            // Returns null when targets is null or empty or when every target has the sender's id;
            // with a null sender each id is compared against null.
            val targets = targets ?: return null
            for (target in targets) {
                if (target.id != sender?.id) {
                    return target
                }
            }
            return null
        }

    override fun toString(): String {
        return "QuestionContent(questionId='$questionId', questionContent='$questionContent', answerContent='$answerContent', targets=$targets, sender=$sender, time=$time, status=$status)"
    }

    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_NO_ANSWER = 1
        const val STATUS_ANSWERED = 2
    }
}
