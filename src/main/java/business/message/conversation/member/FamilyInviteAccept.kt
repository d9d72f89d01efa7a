/*
 * Accepts a family invitation through FamilyApi.acceptInvite, then hands the result and invite
 * message content to showFamilyJoinResult on the main thread.
 */
package business.message.conversation.member

import business.family.FamilyApi
import imlib.model.content.message.FamilyInviteContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 同意家庭邀请
 */
internal suspend fun acceptFamilyInvite(
    invitationId: String,
    content: FamilyInviteContent,
) {
    val result = FamilyApi.acceptInvite(invitationId)
    // Result handling runs on the main dispatcher because it changes the message content and gives
    // the user feedback.
    withContext(Dispatchers.Main) {
        showFamilyJoinResult(result, content)
    }
}
