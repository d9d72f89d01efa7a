/*
 * Holds a card message's text, link, image and highlight lists, and picks which title and content
 * variant to show for each direction; title and content are decided independently.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 通用卡片消息体。
 * 接收方向上，标题与正文各自独立判断：对应的 recvTitle / recvContent 不为空时优先展示 recv* 变体
 * （高亮区间随之改用 recvTitleHl / recvContentHl），为空时回退到 title / content。
 */
@Serializable
class CommonCardContent : MessageContent() {
    var title = ""
    var content = ""
    @SerialName("link_url") var linkUrl = ""
    var image = ""
    @SerialName("title_hl") var titleHl: List<Int> = emptyList()

    @SerialName("content_hl") var contentHl: List<Int> = emptyList()

    @SerialName("recv_title") var recvTitle = ""

    @SerialName("recv_content") var recvContent = ""

    /**
     * Used on receive only when recvTitle is non-empty, even if this list is empty.
     */
    @SerialName("recv_title_hl") var recvTitleHl: List<Int> = emptyList()

    @SerialName("recv_content_hl") var recvContentHl: List<Int> = emptyList()

    /** 根据方向决定展示的标题文本。 */
    fun displayTitle(direction: MessageDirection): String {
        return if (direction == MessageDirection.Receive && recvTitle.isNotEmpty()) recvTitle else title
    }

    /** 根据方向决定展示的正文文本。 */
    fun displayContent(direction: MessageDirection): String {
        return if (direction == MessageDirection.Receive && recvContent.isNotEmpty()) recvContent else content
    }

    /** 根据方向决定展示的标题高亮区间。 */
    fun displayTitleHl(direction: MessageDirection): List<Int> {
        // The choice follows recvTitle, not recvTitleHl, so highlights match the title shown;
        // recvTitle "A" with empty recvTitleHl shows no highlights.
        return if (direction == MessageDirection.Receive && recvTitle.isNotEmpty()) recvTitleHl else titleHl
    }

    /** 根据方向决定展示的正文高亮区间。 */
    fun displayContentHl(direction: MessageDirection): List<Int> {
        // Follows recvContent being non-empty, matching displayContent.
        return if (direction == MessageDirection.Receive && recvContent.isNotEmpty()) recvContentHl else contentHl
    }

    /**
     * Uses content only when the chosen title is empty; on receive, empty recvTitle and title give
     * displayContent.
     */
    override fun summary(direction: MessageDirection): String = displayTitle(direction).ifEmpty { displayContent(direction) }
}
