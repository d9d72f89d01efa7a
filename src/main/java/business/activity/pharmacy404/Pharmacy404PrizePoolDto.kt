/*
 * Serializable shape of one prize pool, mapping the pool_id and potion_id keys and defaulting
 * absent fields to zero or empty.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404PrizePoolDto(
    @SerialName("pool_id")
    val poolId: Int = 0,
    @SerialName("potion_id")
    val potionId: Int = 0,
    val items: List<Pharmacy404VisitorRewardDto> = emptyList()
)
