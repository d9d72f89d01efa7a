/*
 * Submits a relation bond invite, then switches to the main thread to dismiss progress and report
 * the result. An auto-matched response shows the bond-formed toast, calls onInviteSuccess and
 * opens the new bond's space; any other non-null response only confirms the invite was sent.
 */
package business.community.relation

import business.community.relation.model.BondType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import business.model.api.submitRelationBondInvite

import platform.util.toast

private class BondInviteSubmitter(
    private val receiverId: String,
    private val bondType: Int,
    private val productId: String,
    private val inviteChannel: String,
    private val onInviteSuccess: (() -> Unit)?,
) {
    suspend operator fun invoke(
        progressDismiss: () -> Unit,
    ) {
        val resp = submitRelationBondInvite(
            receiverId = receiverId,
            bondType = bondType,
            productId = productId,
            inviteChannel = inviteChannel,
        )
        // The submit call runs on the caller's dispatcher; only the dismiss, toasts, callback and
        // navigation run on Main.
        withContext(Dispatchers.Main) {
            progressDismiss()
            // A null response still dismisses progress, but it shows no toast and never calls
            // onInviteSuccess.
            if (resp != null) {
                val data = resp.data
                if (data != null && data.autoMatched) {
                    toast("互邀成功，已自动结成${BondType.nameOf(bondType)}")
                    onInviteSuccess?.invoke()
                    // An empty bondId skips opening the space page, even though success was
                    // already reported.
                    data.bondId.takeIf { it.isNotEmpty() }?.let {
                        RelationSpacePage.open(it)
                    }
                } else {
                    toast("邀请已发送")
                    onInviteSuccess?.invoke()
                }
            }
        }
    }
}
