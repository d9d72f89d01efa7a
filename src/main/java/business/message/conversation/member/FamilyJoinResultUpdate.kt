/*
 * Records how a family join ended on the invite message, then passes the result to
 * handleFamilyJoinResult.
 */
package business.message.conversation.member

import business.family.FamilyJoinResult
import business.family.handleFamilyJoinResult
import imlib.model.content.message.FamilyInviteContent

/**
 * 更新家庭加入结果状态及用户提示
 */
internal fun showFamilyJoinResult(
    result: FamilyJoinResult?,
    content: FamilyInviteContent,
) {
    // A null result leaves the status unchanged and shows nothing.
    result?.let {
        content.status = if (it.directJoined) 2 else 3
        handleFamilyJoinResult(it, content.familyName, content.avatarUrl)
    }
}
