/*
 * Describes one decoded avatar frame entry and also implements `JavaSerializable`. Any field
 * missing from the input keeps its null, false or zero default.
 */
package business.login.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class AvatarFrameModel : JavaSerializable {

    @SerialName("avatar_frame")
    var avatarFrame: IntimacyDecoration? = null

    // 是否拥有
    var have = false

    @SerialName("expire_at")
    var expireAt: Long = 0L

    @SerialName("source_type")
    var sourceType = 0

    var count = 0

}
