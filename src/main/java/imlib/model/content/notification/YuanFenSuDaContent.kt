/*
 * Serializable notification payload for a question-and-answer exchange; its overrides give a fixed
 * summary, name and scene, no thumbnail, and a hash from the question and answer ids, while
 * listBody picks text by type and getHtml adds a link.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class YuanFenSuDaContent: NotificationContent(){
    var type = 0
    var questionContent = ""
    var answerContent = ""
    var senderId = ""
    var targetId = ""
    var senderName = ""
    var targetName = ""
    var time = 0L
    var status = 0
    var questionId = ""
    var answerId = ""

    override val summary: String
        get() {
            return "你收到了一条缘分速递消息"
        }

    override val hash: String
        get() {
            // For example, questionId "q7" and answerId "a9" give "yuanfen_q7_a9".
            return "yuanfen_${questionId}_${answerId}"
        }

    override val name: String
        get() {
            return "缘分速递"
        }

    fun listBody(): String {
        // Type 1 gets the question text, 2 to 4 share the reply text, and any other value,
        // including the default 0, gets the generic text.
        return when (type) {
            1 -> "收到一条来自咩星的提问，快来看看吧！"
            2, 3, 4 -> "你的提问收到回复啦，请查收！"
            else -> "收到一条来自咩星的消息，快来看看吧！"
        }
    }

    fun getHtml(): String {
        // The link is appended after the type-based listBody text.
        return listBody() + "<a href=\"damie_question_planet\">点击进入咩星 >></a>"
    }

    override val thumbnail: String?
        get() {
            return null
        }

    override val scene: Int
        get() {
            return 14
        }
}
