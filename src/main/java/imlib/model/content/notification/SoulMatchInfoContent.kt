/*
 * Serializable notification payload holding a sender's account detail, a target and a status, with
 * empty summary, hash and name, a null thumbnail, scene 99 and persist false.
 */
package imlib.model.content.notification

import business.model.bean.AccountDetail
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class SoulMatchInfoContent : NotificationContent() {

    var sender: AccountDetail? = null
        private set

    var target: Int = 0
        private set

    /**
     * Unlike sender and target, status has a public setter.
     */
    var status: Int = 0

    override val summary: String = ""

    override val hash: String = ""

    override val name: String = ""

    override val thumbnail: String? = null

    override val scene: Int
        get() = 99

    override val persist: Boolean
        get() = false
}
