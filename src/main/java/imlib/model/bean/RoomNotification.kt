/*
 * Holds a room-level notification, built from the inherited fields plus a room id, and keyed by
 * its message id through the token. Instances come from create or copy, which set the same fields
 * in the same order.
 */
package imlib.model.bean

import imlib.model.content.IRoomNotificationContent
import library.base.IToken
import library.extension.ICopyable
import kotlinx.serialization.Serializable

@Serializable
class RoomNotification : Information<IRoomNotificationContent>(), IToken<MsgId>, ICopyable<RoomNotification> {

    var roomId: RoomId = ""

    override val token: MsgId
        get() = id

    /**
     * The extras map is copied into a new HashMap, so changing the copy's extras leaves the
     * original's alone. The content object is assigned by reference.
     */
    override fun copy(): RoomNotification {
        return RoomNotification().also {
            it.id = id
            it.roomId = roomId
            it.contentType = contentType
            it.content = content
            it.createTime = createTime
            it.extras = extras?.let { m -> HashMap(m) }
        }
    }

    companion object {

    /**
     * fillAction runs after every field is set, so it can read or overwrite any of them.
     */
    fun create(id: MsgId, roomId: RoomId, contentType: Int, content: IRoomNotificationContent
               , createTime: Long, fillAction: ((RoomNotification) -> Unit)? = null): RoomNotification {
        return RoomNotification().also {
            it.id = id
            it.roomId = roomId
            it.contentType = contentType
            it.content = content
            it.createTime = createTime
            fillAction?.invoke(it)
        }
    }
}


}
