/*
 * Carries one night visitor's record through kotlinx.serialization JSON, with nested lists of need
 * and reward records.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode as zero, an empty string or an empty list
 * instead of failing.
 */
@Serializable
data class Pharmacy404NightVisitorDto(
    @SerialName("slot_index") val slotIndex: Int = 0,
    @SerialName("persona_id") val personaId: String = "",
    @SerialName("visitor_type") val visitorType: Int = 0,
    val name: String = "",
    @SerialName("npc_url") val npcUrl: String = "",
    val needs: List<Pharmacy404NightNeedDto> = emptyList(),
    val dialogs: List<String> = emptyList(),
    val status: Int = 0,
    val rewards: List<Pharmacy404VisitorRewardDto> = emptyList()
)
