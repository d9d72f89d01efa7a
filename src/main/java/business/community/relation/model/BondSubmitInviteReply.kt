/*
 * Serializable reply to an invite submission; snake_case keys map to the properties, and each
 * property has a default used when its key is absent.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondSubmitInviteReply {
    @SerialName("invite_id") var inviteId: String = ""
    @SerialName("auto_matched") var autoMatched: Boolean = false
    @SerialName("bond_id") var bondId: String = ""
}
