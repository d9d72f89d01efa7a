/*
 * Carries a user status notification decoded by kotlinx.serialization, reading from_user_id and
 * conversation_id from JSON. Status can only be changed inside the class. Summary and name are
 * empty, scene is 99, there is no thumbnail, and it is not persisted.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserStatusContent : NotificationContent() {

    @SerialName("from_user_id")
    val fromUserId: String = ""

    var status: Int = 0
        private set

    @SerialName("conversation_id")
    val conversationId: String = ""

    override val summary: String
        get() = "";

    override val name: String
        get() = "";

    /**
     * Built from sender and status, so user "a" with status 2 gives "a-2", and a repeated status
     * from the same sender yields an identical hash.
     */
    override val hash: String
        get() = "$fromUserId-$status"

    override val scene: Int
        get() = 99

    override val thumbnail: Nothing?
        get() = null;

    override val persist: Boolean
        get() = false;

}
