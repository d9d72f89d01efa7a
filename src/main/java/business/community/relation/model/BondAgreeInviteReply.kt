/*
 * Serializable reply that holds the bond id, read from the JSON key bond_id.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondAgreeInviteReply {
    @SerialName("bond_id") var bondId: String = ""
}
