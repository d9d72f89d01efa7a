/*
 * Holds one community topic as decoded by kotlinx.serialization and kept Java-serializable.
 * Several properties read JSON keys that differ from their Kotlin names, and every property has a
 * default, so missing keys leave empty, null, zero or false values.
 */
package business.community.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * The class is open, so subclasses carry these serialized fields.
 */
@Serializable
open class FeedTopic : JavaSerializable {
    /**
     * id is non-null and defaults to an empty string instead of null.
     */
    var id: String = ""

    /**
     * The JSON key name fills tag.
     */
    @SerialName("name")
    var tag: String? = null

    @SerialName("intro")
    var content: String? = null

    @SerialName("icon")
    var img: String? = null

    @SerialName("hot_val")
    var hotRate: Int = 0

    /**
     * createTime stays null when the time key is absent.
     */
    @SerialName("time")
    var createTime: Time? = null

    @SerialName("h5_url")
    var h5Url: String? = null

    /**
     * 是否是提到了
     */
    var top: Boolean = false

    /**
     * 标签
     */
    var label: String? = null

    /**
     * Frame_type 1轮播图 2答题频道的帖子 3活动频道的帖子
     */
    @SerialName("frame_type")
    var type: Int = 0

    /**
     * 答题系列和活动系列时的序号
     */
    @SerialName("frame_no")
    var index: Int = -1

    /**
     * 数据类别：0话题（公共／系列） 1标签 2商品 3系列用语
     */
    var category: Int = 0


    /**
     * 话题创建类型  0运营  1用户
     */
    @SerialName("create_type")
    var createType: Int = 0

    /**
     * 参与人数
     */
    @SerialName("participant_count")
    var participantCount: Long = 0

    /**
     * 关注人数
     */
    @SerialName("follow_count")
    var followCount: Long = 0

    /**
     * 提到人数
     */
    @SerialName("mention_count")
    var mentionCount: Long = 0

    /**
     * 新贴子数
     */
    @SerialName("new_feed_count")
    var newFeedCount: Long = 0

    /**
     * 是否已关注
     */
    var followed: Boolean = false
}
