/*
 * Serializable entry for one ranking position: account, avatar and accumulated stone total.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PartyHostContributionRankItem {
    var rank: Int = 0

    @SerialName("account_id")
    var accountId: String = ""

    @SerialName("account_name")
    var accountName: String = ""

    var avatar: String = ""

    /**
     * Any field missing from JSON falls back to its default.
     */
    @SerialName("total_stones")
    var totalStones: Long = 0
}
