/*
 * Treats a reply with a non-empty bondId as success: it marks the invite, refreshes the model's
 * bonds, shows a toast and opens that bond's space page.
 */
package business.message.conversation.member

import business.community.relation.RelationSpacePage
import business.community.relation.model.BondAgreeInviteReply
import imlib.model.content.message.RelationBondInviteContent
import library.request.Result
import platform.util.toast

/**
 * 接受关系邀请后结果处理，成功则更新邀请状态、刷新关系并跳转空间页
 */
internal fun showRelationBondResult(
    data: Result<BondAgreeInviteReply>?,
    content: RelationBondInviteContent,
    model: MemberIMPageModel,
) {
    // A null reply, null data or null bondId all become an empty string, so the success block is
    // skipped.
    val bondId = data?.data?.bondId ?: ""
    if (bondId.isNotEmpty()) {
        content.status = 1
        model.refreshRelationBond()

        toast("已结成关系")
        RelationSpacePage.open(bondId)
    }
}
