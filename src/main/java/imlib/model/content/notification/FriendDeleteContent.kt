/*
 * Serializable notification for a friend deletion that carries the sender and self ids under
 * snake_case keys, with a fixed scene code, blank display text and no thumbnail.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FriendDeleteContent : NotificationContent() {

    @SerialName("sender_id")
    var senderId = ""

    @SerialName("self_id")
    var selfId = ""

    override val scene: Int
        get() = 0x63

    override val summary: String
        get() = ""

    override val name: String
        get() = ""

    /**
     * The hash is blank too, so it does not tell one deletion from another.
     */
    override val hash: String
        get() = ""

    override val thumbnail: String?
        get() = null

}
