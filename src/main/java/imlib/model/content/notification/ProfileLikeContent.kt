/*
 * Serializable notification content for a profile like. The summary joins the sender's name with
 * the status text, and the hash is keyed only on the sender id.
 */
package imlib.model.content.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ProfileLikeContent : FeedNotifyContent() {

    @SerialName("status_content")
    var statusContent: String? = null

    override val summary: String
        get() = "${sender?.name ?: ""}点赞了你的主页，当前状态为${statusContent ?: ""}"

    override val name: String
        get() = "动态互动"

    /**
     * A missing sender leaves the id empty, so every sender-less like shares one hash.
     */
    override val hash: String
        get() = "profile_like_${sender?.id ?: ""}"
}
