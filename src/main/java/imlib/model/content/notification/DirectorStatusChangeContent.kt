/*
 * Carries one deserialized flag, is_director. Each display field is empty or null, and scene is
 * fixed at 99.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 导演身份变更通知
@Serializable
class DirectorStatusChangeContent : NotificationContent() {
    @SerialName("is_director")
    var isDirector: Boolean = false

    override val name: String
        get() = ""

    override val thumbnail: String?
        get() = null

    override val summary: String
        get() = ""

    override val hash: String
        get() = ""

    override val scene: Int
        get() = 99
}
