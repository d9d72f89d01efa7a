/*
 * Carries two badge icon strings decoded from snake_case JSON; a missing key leaves its field
 * empty.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 冠军 / Top3 徽章。
 */
@Serializable
class PartyHostRankBadgeDisplay {
    @SerialName("champion_badge_icon")
    var championBadgeIcon: String = ""

    @SerialName("top3_badge_icon")
    var top3BadgeIcon: String = ""
}
