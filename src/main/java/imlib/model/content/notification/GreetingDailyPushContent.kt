/*
 * Serializable payload for a daily greeting push: the decoded content text becomes the summary,
 * and the name, scene, thumbnail and hash are fixed values.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GreetingDailyPushContent : NotificationContent() {

    var content: String = ""

    /**
     * Read from the JSON key greeting_id; both fields stay empty when the key is missing.
     */
    @SerialName("greeting_id")
    var greetingId: String = ""

    override val summary: String
        get() = content

    override val scene: Int
        get() = 0

    override val name: String
        get() = "系统通知"

    override val thumbnail: String?
        get() = null

    override val hash: String
        get() = ""
}
