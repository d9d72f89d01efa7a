package business.message.room.voice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let a payload missing either key decode; parseBondGiftRoomExt then rejects it.
 */
@Serializable
data class BondGiftRoomExt(
    @SerialName("bond_id") val bondId: String = "",
    @SerialName("intimacy_added") val intimacyAdded: Long = 0L,
)
