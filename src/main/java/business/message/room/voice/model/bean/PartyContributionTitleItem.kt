/*
 * One serializable party contribution title entry; each field falls back to an empty string or
 * zero when its JSON key is absent.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PartyContributionTitleItem {
    @SerialName("account_id")
    var accountId: String = ""

    @SerialName("title_code")
    var titleCode: String = ""

    @SerialName("title_name")
    var titleName: String = ""

    var rank: Int = 0

    /**
     * Kept as raw text; nothing here parses or validates the colour.
     */
    @SerialName("bg_color")
    var bgColor: String = ""
}
