/*
 * Serializable base for room notification content with default behaviour: no room id, no operator,
 * not important, no summary prefix and an empty summary, which subclasses override.
 */
package imlib.model.content

import business.model.bean.Account
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class RoomNotificationContent : IRoomNotificationContent {
    @SerialName("room_id")
    override var roomId: String = ""
    override var operator: Account? = null
    override val important: Boolean
        get() = false
    override val summaryPrefix: String?
        get() = null

    override fun summary(direction: MessageDirection): String {
        return ""
    }
}
