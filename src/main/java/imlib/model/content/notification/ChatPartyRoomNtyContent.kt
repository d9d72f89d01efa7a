/*
 * Serializable room notification that carries a chat room, its owner and a flag for whether it
 * came from the recommendation ticker, with summary, hash, name and thumbnail all supplied through
 * the constructor.
 */
package imlib.model.content.notification

import business.model.bean.Account
import business.model.bean.ChatRoom
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

/**
 * 聊天房间通知消息
 */
@Serializable
class ChatPartyRoomNtyContent(
    var room: ChatRoom? = null,

    var owner: Account? = null,

    /**
     *  是否是推荐弹窗来的
     */
    var from_recommend_ticker: Boolean = false,

    override val summary: String = "",
    override val hash: String = "",
    override val name: String = "",
    override val thumbnail: String? = null,
) : NotificationContent() {

    /**
     * Fixed false whatever the fields hold.
     */
    override val persist: Boolean
        get() = false

    override val scene: Int
        get() = 99
}
