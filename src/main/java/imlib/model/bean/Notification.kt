/*
 * Notification wraps an INotificationContent and exposes its summary, hash, name, thumbnail, scene
 * and notify time as read-only views that read through to the current content, while id doubles as
 * the token. Instances come from create or copy, and getStatusStr turns status codes into display
 * labels.
 */
package imlib.model.bean

import imlib.model.content.INotificationContent
import kotlinx.serialization.Serializable
import library.base.IToken
import library.extension.ICopyable

@Serializable
class Notification : Information<INotificationContent>(), IToken<ULong>, ICopyable<Notification>
{
    override val token: ULong
        get() = id

    val summary: String
        get() = content.summary

    val hash: String
        get() = content.hash

    val name: String
        get() = content.name

    val thumbnail: String?
        get() = content.thumbnail

    val scene: Int
        get() = content.scene

    val notifyTime: Long
        get() = content.notifyTime

    companion object
    {
        //未知
        const val STATUS_UNKNOWN = -1

        //无
        const val STATUS_NONE = 0

        //同意
        const val STATUS_AGREE = 1

        //拒绝
        const val STATUS_REFUSE = 2

        //忽略
        const val STATUS_IGNORE = 3

        //过期
        const val STATUS_EXPIRED = 4

        //已申请
        const val STATUS_APPLIED = 5

        // Only agree, refuse, ignore and expired have labels. Unknown, none, applied and any other
        // value give an empty string.
        fun getStatusStr(status: Int): String
        {
            return when (status)
            {
                STATUS_AGREE -> "已同意"
                STATUS_REFUSE -> "已拒绝"
                STATUS_IGNORE -> "已忽略"
                STATUS_EXPIRED -> "已过期"
                else -> ""
            }
        }

        // fillAction runs after the four core fields are set, so it sees a populated object and
        // can overwrite any of them.
        fun create(id: ULong, contentType: Int, content: INotificationContent, createTime: Long, fillAction: ((Notification) -> Unit)? = null): Notification
        {
            return Notification().apply {
                this.id = id
                this.contentType = contentType
                this.content = content
                this.createTime = createTime
                fillAction?.invoke(this)
            }
        }
    }

    /**
     * The content reference is shared with the original. Extras go into a new HashMap, so map
     * edits on either object do not reach the other, and null extras stay null.
     */
    override fun copy(): Notification
    {
        val notification = Notification()
        notification.id = id
        notification.contentType = contentType
        notification.content = content
        notification.createTime = createTime
        notification.extras = extras?.let { HashMap(it) }
        return notification
    }
}
