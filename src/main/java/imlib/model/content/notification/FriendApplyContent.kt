/*
 * Serializable friend-apply notification that pins scene to 99 and summary to empty.
 */
package imlib.model.content.notification

import kotlinx.serialization.Serializable

@Serializable
class FriendApplyContent : BaseFriendApplyContent() {
    override val scene: Int
        get() = 99
    override val summary: String = ""
}
