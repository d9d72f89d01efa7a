/*
 * Holds a prize notice message payload (prompt text, avatar, prize icon and name, jump link,
 * background and icon index), serialized by kotlinx with snake_case keys set through SerialName.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any key; iconIndex then stays
 * -1 and showInPartyRoom stays false.
 */
@Serializable
class LotteryContent : MessageContent() {

    /**
     * 提示文案
     */
    var text: String = ""

    /**
     * 用户头像
     */
    @SerialName("avatar_url")
    var avatarUrl: String = ""

    /**
     * 奖品icon
     */
    @SerialName("prize_icon")
    var prizeIcon: String = ""

    /**
     * 奖品名称
     */
    @SerialName("prize_name")
    var prizeName: String = ""

    /**
     * 跳转
     */
    @SerialName("jump_url")
    var jumpUrl: String = ""

    @SerialName("background_url")
    var backgroundUrl: String = ""

    /**
     * 图片索引
     */
    @SerialName("icon_index")
    var iconIndex: Int = -1

    /**
     * 仅限在聊天室内展示
     */
    @SerialName("show_in_party_room")
    var showInPartyRoom: Boolean = false
}
