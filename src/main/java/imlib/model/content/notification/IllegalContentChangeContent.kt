/*
 * Serializable notification whose summary is picked from the decoded type code; every other
 * display field is a fixed empty or null value.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class IllegalContentChangeContent : NotificationContent() {

    var type: Int = 0
        /**
         * Only deserialization or this class can set the type, so the summary always follows the
         * payload.
         */
        private set

    override val summary: String
        get() {
                // Only type 1 gives a review message; the default 0 and any other code give an
                // empty summary.
                return when (type) {
                    1 -> "您的资料正在审核中，请耐心等待~"
                    else -> ""
                }
            }

        override val scene: Int
            get() = 0

        override val name: String
            get() = ""

        override val thumbnail: String?
            get() = null

        override val hash: String
            get() = ""
    }
