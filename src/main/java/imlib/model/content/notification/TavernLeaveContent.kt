/*
 * Serializable notification content for a tavern leave event, with scene 99, no thumbnail, and
 * target_id as its hash.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

/**
 * 余温酒馆 离开状态变化消息内容类型, 包含 2 个字段
 * [target_id], 用户id
 * [summary]
 */
@Serializable
class TavernLeaveContent : NotificationContent() {

    var  target_id: String = ""

    override val summary: String = ""

    override val scene: Int
        get() = 99

    override val thumbnail: String?
        get() = null

    /**
     * An unset target_id leaves the hash empty.
     */
    override val hash: String
        get() = target_id

    override val name: String
        get() = ""
}
