/*
 * Sends a bond invite straight to one known user, then hands the reply to the same result handler
 * that the friend-select flow uses.
 */
package business.community.relation

import business.model.api.submitRelationBondInvite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 向指定用户直接发起绑定邀请（不经过好友选择），回包在主线程按好友选择页的同一规则处理：
 * 互邀自动结成时进入关系空间，否则提示“邀请已发送”。进度框由调用方的 showProgressDialog 关闭。
 */
internal suspend fun relationBondInvite(
    receiverId: String,
    bondType: Int,
    productId: String,
    inviteChannel: String = "relation_space",
    onInviteSuccess: (() -> Unit)? = null,
) {
    val res = submitRelationBondInvite(
        receiverId = receiverId,
        bondType = bondType,
        productId = productId,
        inviteChannel = inviteChannel,
    )
    // The handler runs on Main no matter which dispatcher the caller used for the request.
    withContext(Dispatchers.Main) {
        // This flow has no dialog and no inviting-id set, so no-op lambdas and an empty set fill
        // those parameters, and receiverId serves as the account id.
        friendSelectInviteResult(
            progressDismiss = {},
            onInvitingIdsChange = {},
            invitingIds = emptySet(),
            accountId = receiverId,
            result = res,
            bondType = bondType,
            onInviteSuccess = { onInviteSuccess?.invoke() },
        )
    }
}
