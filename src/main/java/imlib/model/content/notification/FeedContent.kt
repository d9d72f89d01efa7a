/*
 * Serializable notification model for a feed event, holding the sender account, the feed, a team
 * name mapped from "team_name" and a timestamp. It reports that timestamp as its notify time and
 * fixes scene to 5.
 */
package imlib.model.content.notification

import business.community.model.Feed
import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class FeedContent : NotificationContent() {

    var sender: Account? = null
    var feed: Feed? = null
    @SerialName("team_name")
    var teamName: String? = null
    var time: Long = 0L

    override val notifyTime: Long
        get() = time

    override val thumbnail: Nothing?
        get() = null

    override val summary: String
        get() = ""

    override val scene: Int
        get() = 5

    /**
     * A missing feed or sender id leaves an empty segment, so feed id 7 with no sender gives
     * "feed_7_".
     */
    override val hash: String
        get() = "feed_${feed?.id ?: ""}_${sender?.id ?: ""}"

    override val name: String
        get() = ""
}
