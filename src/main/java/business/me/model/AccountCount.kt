/*
 * Holds per-account counters and latest-activity snapshots decoded with kotlinx.serialization:
 * each snake_case JSON key is bound to a camelCase property by @SerialName, and any key absent
 * from the input leaves its property at the default of null or zero.
 */
package business.me.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class AccountCount: JavaSerializable {
    var id: String? = null
    var time: Time? = null

    @SerialName("account_id")
    var accountId: String? = null

    @SerialName("like_count")
    var likeCount: Int = 0

    @SerialName("last_like_avatar_url")
    var lastLikeAvatarUrl: String? = null

    @SerialName("last_like_time")
    var lastLikeTime: Long = 0

    @SerialName("visitor_count")
    var visitorCount: Int = 0

    @SerialName("last_visitor_avatar_url")
    var lastVisitorAvatarUrl: String? = null

    @SerialName("last_visitor_time")
    var lastVisitorTime: Long = 0

    @SerialName("like_me_story_count")
    var likeMeStoryCount: Int = 0

    @SerialName("last_like_me_avatar_url")
    var lastLikeMeAvatarUrl: String? = null

    @SerialName("last_like_me_time")
    var lastLikeMeTime: Long = 0

    /**
     * The key reads latest_like_me_count while the property is newLikeMeCount; renaming the
     * property alone keeps decoding working because the key is fixed here.
     */
    @SerialName("latest_like_me_count")
    var newLikeMeCount: Int = 0

    @SerialName("account_comment_count")
    var accountCommentCount: Int = 0

    @SerialName("intimacy_count")
    var intimacyCount: Int = 0

    @SerialName("can_receive_rank_award_num")
    var canReceiveRankRewardNum: Int = 0

    @SerialName("missed_voice_chat_count")
    var missedVoiceChatCount: Int = 0

    @SerialName("feed_count")
    var feedCount: Int = 0

    @SerialName("follow_count")
    var followCount: Int = 0

    @SerialName("be_followed_count")
    var beFollowedCount: Int = 0

    @SerialName("follow_each_other_count")
    var mutualFollowCount: Int = 0

    @SerialName("group_count")
    var groupCount: Int = 0

    @SerialName("follow_chat_room_count")
    var chatRoomCount: Int = 0
}
