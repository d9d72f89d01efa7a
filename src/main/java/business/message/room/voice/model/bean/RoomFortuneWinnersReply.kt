/*
 * Serializable reply pairing a bag id, read from the JSON key bag_id, with its list of winner
 * items; missing fields fall back to empty defaults.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomFortuneWinnersReply(
    @SerialName("bag_id")
    var bagId: String = "",
    var list: List<RoomFortuneWinnerItem> = emptyList()
)
