/*
 * Carries a change in V verification status, read from the JSON key is_v into isVAuth, which stays
 * false when the key is absent. Its text fields are empty and its scene is 99.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VAuthStatusChangeContent : NotificationContent() {

    @SerialName("is_v")
    var isVAuth: Boolean = false

    override val summary: String
        get() = ""

    override val name: String
        get() = "";

    override val hash: String
        get() = "";

    override val scene: Int
        get() = 99

    override val thumbnail: String?
        get() = null;

}
