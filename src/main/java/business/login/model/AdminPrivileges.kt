package business.login.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * @property deleteFeed 删除动态
 * @property deleteFeedComment 删除评论
 * @property topFeed 置顶动态
 * @property recommendFeed 推荐动态
 * @property communityBan 禁言
 * @property revertNickname 还原自定义昵称
 * @property banCustomNickname 禁止自定义昵称
 * @property cancelRecommendFeed 取消推荐动态
 * @property voiceRoomSupervise 语音房管理
 * @property delayFeed 推迟审核动态
 */
@Serializable
class AdminPrivileges : JavaSerializable {
    /**
     * Every flag defaults to false, so a key missing from the payload decodes as the privilege not
     * granted.
     */
    @SerialName("delete_feed")
    var deleteFeed: Boolean = false

    @SerialName("delete_feed_comment")
    var deleteFeedComment: Boolean = false

    @SerialName("top_feed")
    var topFeed: Boolean = false

    @SerialName("recommend_feed") // 加精动态
    var recommendFeed: Boolean = false

    @SerialName("community_ban") // 禁言
    var communityBan: Boolean = false

    @SerialName("revert_nickname") // 还原自定义昵称
    var revertNickname: Boolean = false

    @SerialName("ban_custom_nickname") // 禁止自定义昵称
    var banCustomNickname: Boolean = false

    @SerialName("cancel_recommend_feed") // 取消加精
    var cancelRecommendFeed: Boolean = false

    /**
     * The serial key chat_room_operate differs from the property name; keep the key unchanged when
     * renaming the property.
     */
    @SerialName("chat_room_operate") // 语音房管理权限
    var voiceRoomSupervise: Boolean = false

    @SerialName("delay_feed")
    var delayFeed: Boolean = false
}
