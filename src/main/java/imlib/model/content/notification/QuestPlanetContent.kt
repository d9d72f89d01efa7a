/*
 * Serializable notification payload that picks its display text from a fixed set of messages by
 * the integer type, so its summary, list body and HTML forms all come from that one text.
 */
package imlib.model.content.notification

import business.find.bean.AskPlanetQuestion
import business.model.bean.AccountDetail
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class QuestPlanetContent : NotificationContent() {

    var sender: AccountDetail? = null
    var question: AskPlanetQuestion? = null
    var answer: AskPlanetQuestion? = null
    var type: Int = 0

    fun getContent(): String {
        // Codes 2, 3 and 4 share one message, and any value outside 1 to 6, including the default
        // 0, falls to the else branch.
        return when (type) {
            1 -> {
                "你收到一条咪星提问，快来看看吧！"
            }
            2, 3, 4 -> {
                "你的问题收到回复啦，请查收！"
            }
            5 -> {
                "快回来！你的置顶问题被顶掉啦！"
            }
            6 -> {
                "咪星问题置顶时间结束啦，再置顶一个问题吧～"
            }
            else -> {
                "你收到一条咪星消息，快来看看吧！"
            }
        }
    }

    fun getListBody() = getContent()

    /**
     * Appends a fixed anchor to the type-based text, and getHtml returns this same string.
     */
    fun getHtmlContent() = getContent() + "<a href=damie_question_planet>点击进入咪星 >></a>"

    override val summary
        get() = getContent()

    override val hash
        get() = ""

    override val name
        get() = "缘分速递"

    fun getHtml() = getHtmlContent()

    override val scene
        get() = 14

    override val thumbnail: String?
        get() = null
}
