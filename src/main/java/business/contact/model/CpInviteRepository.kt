package business.contact.model

import business.model.api.submitRelationBondInvite

/**
 * Sends relation-bond (CP) invitations from the contact pickers.
 */
object CpInviteRepository {

    /**
     * Invites [targetAccountId] into a bond of [type], with the bond product [productId] ("" for
     * none), from the relation space. True when the server took the invitation.
     */
    suspend fun invite(targetAccountId: String, type: Int, productId: String = ""): Boolean {
        val result = submitRelationBondInvite(
            receiverId = targetAccountId,
            bondType = type,
            productId = productId,
            inviteChannel = "relation_space",
        )
        return result != null && result.code == 0
    }
}
