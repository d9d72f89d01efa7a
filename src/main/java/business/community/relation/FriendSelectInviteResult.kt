/*
 * Handles an invite reply: the dialog is closed and the account dropped from the inviting set
 * before the reply is read, so both happen even when result is null.
 */
package business.community.relation

import business.community.relation.model.BondSubmitInviteReply
import business.community.relation.model.BondType
import library.request.Result
import platform.util.toast

/** 邀请回包：关闭进度、移出邀请中集合；自动结成时跳转关系空间，否则提示已发送 */
internal fun friendSelectInviteResult(
    progressDismiss: () -> Unit,
    onInvitingIdsChange: (Set<String>) -> Unit,
    invitingIds: Set<String>,
    accountId: String,
    result: Result<BondSubmitInviteReply?>?,
    bondType: Int,
    onInviteSuccess: () -> Unit,
) {
    progressDismiss()
    onInvitingIdsChange(invitingIds - accountId)
    result?.let { res ->
        val data: BondSubmitInviteReply? = res.data
        // A null data counts as not matched and takes the plain "sent" branch.
        if (data?.autoMatched == true) {
            toast("互邀成功，已自动结成${BondType.nameOf(bondType)}")
            val bondId: String = data.bondId
            onInviteSuccess()
            if (bondId.isNotEmpty()) {
                RelationSpacePage.open(bondId)
            }
        } else {
            toast("邀请已发送")
            onInviteSuccess()
        }
    }
}
