/*
 * Sends a bond invite for one followed account when invoked as a click: the account is added to
 * the inviting set, then the request runs under a progress dialog whose dismiss function travels
 * on to the result handler.
 */
package business.community.relation

import business.contact.model.bean.FollowItem
import library.widget.dialog.showProgressDialog

internal class FriendSelectInviteClick(
    private val item: FollowItem,
    private val invitingIds: Set<String>,
    private val onInvitingIdsChange: (Set<String>) -> Unit,
    private val bondType: Int,
    private val productId: String,
    private val onInviteSuccess: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        sendInvite()
    }

    private fun sendInvite() {
        val targetAccountId = item.targetAccountId
        if (targetAccountId.isEmpty()) return
        // Repeated taps while an invite for this account is pending send nothing.
        if (invitingIds.contains(targetAccountId)) return
        // Passes a new set, so the invitingIds snapshot held here stays unchanged.
        onInvitingIdsChange(invitingIds + targetAccountId)
        showProgressDialog("发送中…") { progressDismiss ->
            friendSelectInviteRequest(
                progressDismiss = progressDismiss,
                accountId = targetAccountId,
                bondType = bondType,
                productId = productId,
                onInvitingIdsChange = onInvitingIdsChange,
                invitingIds = invitingIds,
                onInviteSuccess = onInviteSuccess,
            )
        }
    }
}
