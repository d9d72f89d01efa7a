/*
 * Holds the decoded prize pools; when "prize_pools" is missing from the JSON, prizePools decodes
 * as an empty list.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404PrizePoolsReply(
    @SerialName("prize_pools") val prizePools: List<Pharmacy404PrizePoolDto> = emptyList()
)
