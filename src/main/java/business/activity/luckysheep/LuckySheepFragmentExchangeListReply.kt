/*
 * Decoded reply carrying a list of fragment exchange items and the current fragment balance.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the payload decode as an empty list and a zero balance.
 */
@Serializable
data class LuckySheepFragmentExchangeListReply(
    val items: List<LuckySheepFragmentExchangeItemDto> = emptyList(),
    @SerialName("fragment_balance")
    val fragmentBalance: Int = 0,
)
