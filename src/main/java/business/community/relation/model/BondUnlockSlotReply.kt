/*
 * Decoded reply to a bond slot unlock, giving the general slot counts and the price paid; absent
 * keys leave 0.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class BondUnlockSlotReply {

    @SerialName("extra_general_slots")
    public var extraGeneralSlots: Int = 0

    @SerialName("general_slot_limit")
    public var generalSlotLimit: Int = 0

    @SerialName("paid_price")
    public var paidPrice: Int = 0
}
