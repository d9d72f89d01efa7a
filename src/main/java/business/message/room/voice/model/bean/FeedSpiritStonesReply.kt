/*
 * Holds the decoded reply to feeding spirit stones: balance, growth value, level and badge
 * details, with snake_case JSON keys mapped onto the properties.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FeedSpiritStonesReply {
    /**
     * A key missing from the JSON keeps the default declared here.
     */
    var balance: Long = 0L
    @SerialName("growth_value")
    var growthValue: Long = 0
    var level: Int = 0
    @SerialName("badge_code")
    var badgeCode: String = ""
    @SerialName("badge_name")
    var badgeName: String = ""
    @SerialName("badge_icon")
    var badgeIcon: String = ""
}
