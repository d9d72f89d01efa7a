/*
 * Agrees to a relation bond invite through the API, then processes the reply on the main thread.
 */
package business.message.conversation.member

import business.model.api.agreeRelationBondInvite
import imlib.model.content.message.RelationBondInviteContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 接收关系邀请
 */
internal suspend fun acceptRelationBondInvite(
    inviteId: String,
    content: RelationBondInviteContent,
    model: MemberIMPageModel,
) {
    val data = agreeRelationBondInvite(inviteId)
    // A null or failed reply is passed on as well, and showRelationBondResult then does nothing.
    withContext(Dispatchers.Main) {
        showRelationBondResult(data, content, model)
    }
}
