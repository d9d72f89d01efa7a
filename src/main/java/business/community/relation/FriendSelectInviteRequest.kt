/*
 * Runs the invite network call with the fixed channel "relation_space", then switches to the main
 * dispatcher so the result handler can dismiss the dialog, update state and show toasts there.
 */
package business.community.relation

import business.model.api.submitRelationBondInvite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 协程：发起邀请请求后于主线程处理回包并关进度条 */
internal suspend fun friendSelectInviteRequest(
    progressDismiss: () -> Unit,
    accountId: String,
    bondType: Int,
    productId: String,
    onInvitingIdsChange: (Set<String>) -> Unit,
    invitingIds: Set<String>,
    onInviteSuccess: () -> Unit,
) {
    // Suspends until the reply arrives; a null result later skips both toasts and the success
    // callback.
    val res = submitRelationBondInvite(
        receiverId = accountId,
        bondType = bondType,
        productId = productId,
        inviteChannel = "relation_space",
    )
    withContext(Dispatchers.Main) {
        friendSelectInviteResult(
            progressDismiss = progressDismiss,
            onInvitingIdsChange = onInvitingIdsChange,
            invitingIds = invitingIds,
            accountId = accountId,
            result = res,
            bondType = bondType,
            onInviteSuccess = onInviteSuccess,
        )
    }
}
