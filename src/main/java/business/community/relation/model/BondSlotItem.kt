/*
 * Serializable record of one bond slot: its type, index, occupancy, optional BondCard, status, and
 * unlock price and level.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondSlotItem {
    @SerialName("slot_type") var slotType: Int = 0
    @SerialName("slot_index") var slotIndex: Int = 0
    /**
     * Defaults to true while bond defaults to null, so an item with neither set reads as an empty
     * slot.
     */
    var empty: Boolean = true
    var bond: BondCard? = null
    var status: Int = 0
    @SerialName("unlock_price") var unlockPrice: Int = 0
    @SerialName("unlock_level") var unlockLevel: Int = 0
}
