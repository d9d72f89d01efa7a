package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Describes one level reward decoded with kotlinx.serialization, mapping snake_case JSON keys such
 * as valid_days to properties; any field left out of the JSON stays zero or empty.
 */
@Serializable
class PartyHostLevelRewardItem{
    var kind: Int = 0

    @SerialName("name")
    var name: String = ""

    var icon: String = ""

    var desc: String = ""

    var count: Int = 0

    @SerialName("valid_days")
    var validDays: Int = 0

    @SerialName("blind_box_tier")
    var blindBoxTier: Int = 0
}
