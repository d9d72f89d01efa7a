/*
 * Holds one decoded page of a contribution ranking: the ranked items, a token for fetching the
 * next page, the caller's own rank and totals, and the period the ranking covers.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PartyHostContributionRankReply{
    /**
     * Every field has a default, so kotlinx.serialization can decode a reply that omits any key.
     */
    var items: List<PartyHostContributionRankItem> = emptyList()

    @SerialName("next_page_token")
    var nextPageToken: String = ""

    @SerialName("my_rank")
    var myRank: Int = 0

    @SerialName("my_total_stones")
    var myTotalStones: Long = 0

    @SerialName("my_balance")
    var myBalance: Long = 0

    @SerialName("period_key")
    var periodKey: String = ""

    @SerialName("period_start_at")
    var periodStartAt: Long = 0

    @SerialName("period_end_at")
    var periodEndAt: Long = 0
}
