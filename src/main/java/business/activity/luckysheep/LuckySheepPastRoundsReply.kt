/*
 * Serializable reply carrying past rounds; the list is empty when absent.
 */
package business.activity.luckysheep

import kotlinx.serialization.Serializable

@Serializable
data class LuckySheepPastRoundsReply(
    val rounds: List<LuckySheepPastRoundItem> = emptyList(),
)
