/*
 * Serializable draw-result message content: a bag identifier plus a list of RoomFortuneDrawWinner
 * entries.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomFortuneDrawResultContent : MessageContent() {
    @SerialName("bag_id")
    var bagId: String = ""
    /**
     * Defaults to empty when the field is missing.
     */
    var winners: List<RoomFortuneDrawWinner> = emptyList()
}
