/*
 * Keeps an unrecognized notification's raw type code and content; every string property returns an
 * empty string, and scene returns -1.
 */
package imlib.model.content

import kotlinx.serialization.Serializable

@Serializable
class UnsupportedNotificationContent(val contentType: Int, val content: String) : NotificationContent() {
    override val summary: String
        get() = ""
    override val scene: Int
        get() = -1
    override val hash: String
        get() = ""
    override val name: String
        get() = ""
    override val thumbnail: String
        get() = ""
}
