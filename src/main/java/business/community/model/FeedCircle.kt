/*
 * Serializable circle data from the feed; the group-chat check looks for a team with a non-empty
 * id.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

/**
 * feed 流里的圈子信息。
 */
@Serializable
class FeedCircle : JavaSerializable {
    var code: Int = 0
    var name: String = ""
    @SerialName("display_order") var displayOrder: Int = 0
    @SerialName("topic_count") var topicCount: Long = 0
    @SerialName("participant_count") var participantCount: Long = 0
    var intro: String = ""
    /** 关注人数。 */
    @SerialName("follow_count") var followCount: Long = 0
    /** 热度值。 */
    @SerialName("hot_val") var hotVal: Long = 0
    /** 加入人数。 */
    @SerialName("join_count") var joinCount: Long = 0
    var joined: Boolean = false
    /**
     * List order matters, because primaryTeam takes the first matching team.
     */
    var teams: List<CircleTeam> = emptyList()

    /** 第一个 id 非空的群组，没有则为 null。 */
    fun primaryTeam(): CircleTeam? = teams.firstOrNull { it.id.isNotEmpty() }

    /**
     * An empty teams list, or one where every id is empty, gives false.
     */
    fun hasGroupChat(): Boolean = primaryTeam() != null
}
