/*
 * Holds the state of one private chat, decoded by kotlinx.serialization from the snake_case keys
 * named in SerialName; since every field has a default, a missing key leaves false, 0 or an empty
 * string.
 */
package business.message.conversation.member.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @Description 私聊单会话类
 */
@Serializable
class MemberConversationInfo {
    @SerialName("is_friend")
    var isFriend: Boolean = false      // 是否好友
    @SerialName("is_follow")
    var isFollow: Boolean = false      // 是否关注
    @SerialName("receive_mode")
    var receiveMode: Int = 0           // 接收模式
    @SerialName("background_url")
    var backgroundUrl: String = ""     // 背景URL
    /**
     * The wire key is friend_level, not an intimacy-named key, so renaming this property does not
     * change the JSON it reads.
     */
    @SerialName("friend_level")
	var intimacyLevel: Int = 0         // 亲密等级
    @SerialName("has_intimacy_awards")
    var hasIntimacyAwards: Boolean = false // 是否有亲密礼物
    @SerialName("need_send_gift")
    var needSendGift: Boolean = false		// 是否需要发送礼物
    @SerialName("matched_value")
    var matchedValue: Int = 0
}
