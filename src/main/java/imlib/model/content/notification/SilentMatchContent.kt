/*
 * Notification content holding a "target_id" and an integer status, marked not to persist and set
 * to scene 99.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SilentMatchContent : NotificationContent() {
    @SerialName("target_id")
    val targetId: String = ""
    var status: Int = 0
    /**
     * These are fixed empty strings, so every instance has the same hash.
     */
    override val summary: String = ""
    override val hash: String = ""
    override val name: String = ""
    override val thumbnail: String = ""

    override val persist: Boolean
        get() = false

    override val scene: Int
        get() = 99
}
