/*
 * Serializable reply holding party contribution title items and the period key they belong to.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PartyContributionTitlesReply {
    /**
     * Missing JSON items decode as an empty list.
     */
    var items: List<PartyContributionTitleItem> = emptyList()

    @SerialName("period_key")
    var periodKey: String = ""
}
