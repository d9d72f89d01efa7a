/*
 * Serializable notification that carries a sender and text, with empty summary, hash and name.
 */
package imlib.model.content.notification

import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class ScoutHelloInfoContent : NotificationContent() {

    var content: String = ""

    var sender: Account? = null

    override val summary: String = ""

    override val hash: String = ""

    override val name: String = ""

    override val thumbnail: String? = null

    /**
     * Unlike the other contents here, which use scene 0, this one turns persist off and uses scene
     * 99.
     */
    override val persist: Boolean
        get() = false

    override val scene: Int
        get() = 99
}
