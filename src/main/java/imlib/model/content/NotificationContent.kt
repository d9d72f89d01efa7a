/*
 * Abstract notification content base that defaults persist to true and notifyTime to 0, leaving
 * the other fields to subclasses.
 */
package imlib.model.content

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Description: 通知类消息内容基类
 */
@Keep
@Serializable
abstract class NotificationContent : INotificationContent {

    override val persist: Boolean
        get() = true

    override val notifyTime: Long
        get() = 0L
}
