/*
 * Opens a one-to-one chat from a voice relay reply. It picks the relay participant who is not the
 * current account and resolves both sides to members. It then gets or creates their conversation
 * through the IM client and navigates to it on the main thread.
 */
package business.message.voice

import business.account.model.singleton.AccountManager
import business.message.conversation.member.MemberIMPage
import imlib.IMClient
import imlib.model.content.notification.VoiceRelayReplyContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.navigate

class ChatButtonSuspendAction(
    private val content: VoiceRelayReplyContent,
) {

    suspend operator fun invoke(client: IMClient) {
        // Chat with whichever side of the relay is not the current user
        val account = if (content.sender?.id == AccountManager.accountId) {
            content.target
        } else {
            content.sender
        } ?: return
        // If there is no other participant or it cannot be resolved to a member, the action
        // returns without navigating.
        val target = account.toMemberSync() ?: return
        val owner = AccountManager.account.toMemberSync(false)
        val conversation = client.getOrCreateMemberConversationSync(target, owner).first
        withContext(Dispatchers.Main) {
            navigate(MemberIMPage(conversation.id))
        }
    }
}
