/*
 * Holds the fixed string values for topic and circle analytics and the helpers that report them.
 * Every track helper calls thinkingTrackDataParam once with an event name and either a property
 * map or null. Only trackTopicEnter changes its input, passing its source through
 * mapTopicEnterSource. trackCircleTopicClick and trackTopicEnter send nothing when the topic name
 * is blank.
 */
package business.community.feedtopic

import business.community.model.FeedCircle
import business.community.model.FeedTopic
import platform.util.thinkingTrackDataParam

/**
 * 主贴 / 圈子 / 话题广场 - TrackEvent 命名 Contract（常量 + 上报 helper）
 */
object TopicCircleTrack {

    // ==================== entry_source 枚举值 ====================
    // 圈子页入口
    const val ENTRY_CIRCLE_HOME = "圈子主页"
    const val ENTRY_ALL_CIRCLES = "全部圈子"
    const val ENTRY_FOLLOWED_CIRCLE = "关注的圈子"

    // 话题页入口
    const val ENTRY_TOPIC_HOME = "话题主页"
    const val ENTRY_FEED_TOPIC_LINK = "动态所带话题链接"
    const val ENTRY_ALL_TOPICS = "全部话题"
    const val ENTRY_MY_FOLLOWED_TOPIC = "我关注的话题"
    const val ENTRY_CIRCLE_TOPIC_BAR = "圈子主页话题栏"
    const val ENTRY_DISCOVER_TOPIC_BAR = "发现页话题栏"
    const val ENTRY_PLAZA_TOPIC_BAR = "话题广场话题栏"
    /**
     * This differs from ENTRY_PLAZA_TOPIC_BAR: mapTopicEnterSource turns the page source "话题广场"
     * into the plaza topic-bar value, not this one.
     */
    const val ENTRY_TOPIC_PLAZA = "话题广场"
    /**
     * The topic page's circle link passes this same text as a literal string.
     */
    const val ENTRY_TOPIC_BELONG_CIRCLE = "话题主页所属圈子"

    // ==================== 通用 action ====================
    const val ACTION_JOIN_GROUP = "加入群聊"
    const val ACTION_CLOSE_POP = "关闭弹窗"

    // ==================== feed_sort_switch.switch_type ====================
    const val SWITCH_FOLLOW = "关注"
    const val SWITCH_HOT = "热门"
    const val SWITCH_LATEST = "最新"

    /**
     * 将 [TopicFeedsListPage.source] 映射为数数 topic_enter 的 entry_source。
     */
    fun mapTopicEnterSource(source: String): String = when (source) {
        "帖子" -> ENTRY_FEED_TOPIC_LINK
        "全部话题" -> ENTRY_ALL_TOPICS
        "圈子话题" -> ENTRY_CIRCLE_TOPIC_BAR
        "我的关注" -> ENTRY_MY_FOLLOWED_TOPIC
        "推荐话题" -> ENTRY_DISCOVER_TOPIC_BAR
        "话题广场" -> ENTRY_PLAZA_TOPIC_BAR
        else -> source.ifBlank { ENTRY_TOPIC_HOME }
    }

    /**
     * 圈子卡片点击
     * @param isFollowed 是否已关注，默认取 [circle].joined
     */
    fun trackCircleCardClick(circle: FeedCircle, entrySource: String, isFollowed: Boolean = circle.joined) {
        // The circle's name and hotVal are copied as they are. isFollowed can differ from
        // circle.joined when the caller passes it; the topic page passes a value from
        // CircleJoinSnapshot.
        thinkingTrackDataParam(
            "circle_card_click",
            mapOf(
                "circle_name" to circle.name,
                "entry_source" to entrySource,
                "is_followed" to isFollowed,
                "hot_val" to circle.hotVal,
            )
        )
    }

    /**
     * 圈子话题栏话题点击
     */
    fun trackCircleTopicClick(topicName: String) {
        // A blank name is dropped without reporting.
        if (topicName.isBlank()) return
        thinkingTrackDataParam("circle_topic_click", mapOf("topic_name" to topicName))
    }

    /**
     * 进入话题主页
     */
    fun trackTopicEnter(topic: FeedTopic, entrySource: String) {
        // A null tag becomes an empty string, so the blank check below skips the event.
        val topicName = topic.tag.orEmpty()
        if (topicName.isBlank()) return
        // entry_source is the mapped value. For example, "帖子" becomes ENTRY_FEED_TOPIC_LINK, an
        // unknown non-blank source like "搜索" passes through unchanged, and a blank source becomes
        // ENTRY_TOPIC_HOME.
        thinkingTrackDataParam(
            "topic_enter",
            mapOf(
                "topic_name" to topicName,
                "entry_source" to mapTopicEnterSource(entrySource),
                "is_followed" to topic.followed,
            )
        )
    }

    /**
     * 加入群聊引导 Pop 曝光
     */
    fun trackGroupEntryPopView(isFollowed: Boolean) {
        thinkingTrackDataParam(
            "group_entry_pop_view",
            mapOf("is_followed" to isFollowed)
        )
    }

    /**
     * 加入群聊弹窗曝光
     */
    fun trackGroupJoinPopView() {
        // This event has no properties, so null is passed in place of a map.
        thinkingTrackDataParam(
            "group_join_pop_view",
            null
        )
    }

    /**
     * 加入群聊弹窗操作
     */
    fun trackGroupJoinPopAction(action: String) {
        // Any string is sent as given; the ACTION_ constants are the values defined for it.
        thinkingTrackDataParam(
            "group_join_pop_action",
            mapOf("action" to action)
        )
    }

    /**
     * 动态排序切换（关注/热门/最新）
     */
    fun trackFeedSortSwitch(switchType: String) {
        // Any string is sent as given; the SWITCH_ constants are the values defined for it.
        thinkingTrackDataParam(
            "feed_sort_switch",
            mapOf("switch_type" to switchType)
        )
    }

    /**
     * 进入话题广场
     *
     * @param entrySource 上报的 entry_source 字段；默认 [ENTRY_DISCOVER_TOPIC_BAR]。
     */
    fun trackTopicPlazaEnter(entrySource: String = ENTRY_DISCOVER_TOPIC_BAR) {
        // Callers that pass nothing report ENTRY_DISCOVER_TOPIC_BAR.
        thinkingTrackDataParam(
            "topic_plaza_enter",
            mapOf("entry_source" to entrySource)
        )
    }

    /**
     * 进入我的关注
     */
    fun trackMyFollowEnter() {
        thinkingTrackDataParam("my_follow_enter", null)
    }
}
