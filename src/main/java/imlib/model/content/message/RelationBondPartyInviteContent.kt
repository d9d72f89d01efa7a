/*
 * A serializable message payload naming a bond, its type and a room; kotlinx.serialization reads
 * the snake_case keys, and any missing key falls back to the empty or zero default.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Message Content
 *
 */
@Serializable
class RelationBondPartyInviteContent : MessageContent() {
    @SerialName("bond_id")
    var bondId: String = ""

    @SerialName("bond_type")
    var bondType: Int = 0

    @SerialName("bond_type_name")
    var bondTypeName: String = ""

    @SerialName("room_id")
    var roomId: String = ""

    var icon: String = ""

    /**
     * Returns the same fixed text whatever the direction, so sent and received invites read alike.
     */
    override fun summary(direction: MessageDirection): String {
        return "[关系]邀请你来派对房完成关系任务"
    }
}
