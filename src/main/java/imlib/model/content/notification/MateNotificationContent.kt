/*
 * Describes a mate notification with fixed scene 99, empty name and summary and no thumbnail.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class MateNotificationContent : NotificationContent() {

    var partner_nty_type = 1

    override val scene: Int
        get() = 99

    override val summary: String = ""

    /**
     * The hash depends on partner_nty_type alone, so instances of equal type share it.
     */
    override val hash: String
        get() = partner_nty_type.toString()

    override val name: String
        get() = ""

    override val thumbnail: String?
        get() = null

}
