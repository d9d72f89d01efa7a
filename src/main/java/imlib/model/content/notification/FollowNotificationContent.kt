/*
 * Serializable follow notification whose summary and hash are recomputed from sender and target on
 * each read.
 */
package imlib.model.content.notification

import kotlinx.serialization.Serializable

@Serializable
class FollowNotificationContent : BaseFriendApplyContent() {

    var followOther = false

    override val summary: String
        get() = "${sender?.name.orEmpty()} 关注了我"

    /**
     * Null ids become empty segments, e.g. a null target and sender id 42 give Follow--42.
     */
    override val hash: String
        get() = "Follow-${target?.id.orEmpty()}-${sender?.id.orEmpty()}"

    override val name: String
        get() = "新的好友"
}
