/*
 * Serializable reply carrying a slot index, dialog text, awards and night visitors, decoded with
 * kotlinx.serialization.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent JSON keys decode as 0, empty text or empty lists.
 */
@Serializable
data class Pharmacy404VisitorFulfillReply(
    @SerialName("slot_index")
    val slotIndex: Int = 0,
    val dialog: String = "",
    val awards: List<Pharmacy404AwardDto> = emptyList(),
    val visitors: List<Pharmacy404NightVisitorDto> = emptyList(),
)
