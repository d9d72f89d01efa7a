/*
 * Serializable notification content for a tavern match event, holding the target Account, with
 * scene 99 and an empty summary.
 */
package imlib.model.content.notification

import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

/**
 * 余温酒馆 匹配状态变化消息内容类型, 包含 2 个字段
 * [target], 目标用户
 * [summary]
 */
@Serializable
class TavernMatchContent : NotificationContent() {

    var  target: Account? = null

    override val summary: String = ""

    override val scene: Int
        get() = 99

    override val thumbnail: String?
        get() = null

    /**
     * When target is null, the hash is the literal string "null", not an empty string.
     */
    override val hash: String
        get() = target?.id.toString()

    override val name: String
        get() = ""
}
