package imlib.model.content.notification

import business.model.bean.Account
import business.model.bean.Group
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

/**
 * 解散群通知
 */
@Serializable
class TeamDismissContent(
    var team: Group? = null,
    var operator: Account? = null,
    var time: Long = 0L
) : NotificationContent() {

    override fun getSummary(): String {
        return "该群已被解散"
    }

    override fun getName(): String {
        return team?.name.orEmpty()
    }

    override fun getThumbnail(): String? {
        return team?.avatar
    }

    override fun getNotifyTime(): Long {
        return time
    }

    override fun getScene(): Int {
        return 4
    }

    /**
     * Keyed by team id alone, so repeated dismissal notices for one team share a hash. It is empty
     * when team is null.
     */
    override fun getHash(): String {
        return team?.id.orEmpty()
    }
}
