/*
 * Holds bond settings decoded with kotlinx.serialization, mapping snake_case keys onto properties;
 * any key absent from the payload keeps its initializer default, such as a token price of 99.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondConfigReply {
    @SerialName("bond_types")
    var bondTypes: List<BondTypeItem> = emptyList()
    @SerialName("token_price")
    var tokenPrice: Int = 99
    var tokens: List<BondTokenItem> = emptyList()
    @SerialName("unbind_price")
    var unbindPrice: Int = 88
    @SerialName("cp_slot_limit")
    var cpSlotLimit: Int = 1
    @SerialName("general_slot_limit")
    var generalSlotLimit: Int = 3
}
