/*
 * Red-packet message content that kotlinx.serialization reads and writes under the snake_case keys
 * given by each SerialName. The companion holds integer codes for pack type, subtype and receive
 * status, next to Int fields with matching names, plus a fallback greeting that summary uses when
 * packContent is empty.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so a payload that lacks a key still decodes, leaving "", 0 or null.
 */
@Serializable
class RedPackContent : MessageContent() {

    companion object {
        // 群成员红包
        const val TYPE_MEMBER = 1
        // 团队红包
        const val TYPE_TEAM = 2
        // 普通红包
        const val SUBTYPE_REGULAR = 1
        // 拼手气红包
        const val SUBTYPE_RANDOM = 2
        // 尚未领取
        const val RECEIVE_STATUE_IDLE = 0
        // 已领取
        const val RECEIVE_STATUE_TAKEN = 1
        // 领取完毕
        const val RECEIVE_STATUE_ALL_TAKEN = 2
        // 已失效
        const val RECEIVE_STATUS_EXPIRED = 3
        // 默认消息内容
        const val DEFAULT_CONTENT = "恭喜发财，大吉大利"
    }

    // 服务端红包id
    @SerialName("pack_id")
    var packId: String = ""

    // 红包类型(群成员，团队)
    @SerialName("pack_type")
    var packType: Int = 0

    // 红包子类型(普通，拼手气)
    @SerialName("pack_sub_type")
    var packSubType: Int = 0

    // 红包提示语
    @SerialName("pack_content")
    var packContent: String = ""

    // 红包key
    @SerialName("pack_key")
    var packKey: String? = null

    // 红包封面
    @SerialName("cover_url")
    var coverUrl: String? = null

    // 红包标题区域封面
    @SerialName("cover_head_url")
    var coverHeadUrl: String? = null

    // 领取状态
    @SerialName("receive_status")
    var receiveStatus: Int = 0

    // 领取金额
    @SerialName("receive_amount")
    var receiveAmount: Int = 0

    /**
     * Every red-packet message reports itself as important, whatever its status.
     */
    override val important: Boolean
        get() = true

    override val summaryPrefix: String
        get() = "[红包]"

    /**
     * The direction is ignored, so sender and receiver see the same text; only an empty
     * packContent falls back, and a blank one such as " " is returned as it is.
     */
    override fun summary(direction: MessageDirection): String {
        return if (packContent.isEmpty()) DEFAULT_CONTENT else packContent
    }

}
