/*
 * A serializable message payload naming a bond, its type and an actor id; SerialName maps the
 * snake_case keys, while icon keeps its property name as the key.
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
class RelationBondSparkTaskContent : MessageContent() {
    @SerialName("bond_id")
    var bondId: String = ""

    @SerialName("bond_type")
    var bondType: Int = 0

    @SerialName("bond_type_name")
    var bondTypeName: String = ""

    @SerialName("actor_id")
    var actorId: String = ""

    var icon: String = ""

    /**
     * The direction argument is ignored; every message of this type shows the same fixed summary
     * text.
     */
    override fun summary(direction: MessageDirection): String {
        return "[关系]我刚刚完成了续火花关系任务"
    }
}
