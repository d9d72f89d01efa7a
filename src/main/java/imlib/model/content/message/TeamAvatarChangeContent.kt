/*
 * Serializable body for a team avatar update; the avatar field maps to the serialized key
 * avatar_url and stays null when that key is absent.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 群头像更新消息体
 */
@Serializable
class TeamAvatarChangeContent : MessageContent() {
    @SerialName("avatar_url")
    var avatar: String? = null
}
