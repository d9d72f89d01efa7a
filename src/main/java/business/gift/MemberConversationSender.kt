/*
 * Opens a one-to-one member chat. Both accounts are converted to members, the IM client finds or
 * creates their conversation, and the app then navigates to that conversation's page.
 */
package business.gift

import business.message.conversation.member.MemberIMPage

import business.model.bean.Account

import imlib.IMClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import platform.navigate

internal class MemberConversationSender(private val targetAccount: Account, private val senderAccount: Account) {
    suspend operator fun invoke(client: IMClient) {
        val target = targetAccount.toMemberSync(false)
        val current = senderAccount.toMemberSync(false)
        val conversationOut = client.getOrCreateMemberConversationSync(target, current)
        // Navigation is moved to the main dispatcher because invoke may run the blocking
        // conversion and conversation steps on another thread.
        withContext(Dispatchers.Main) {
            navigate(MemberIMPage(conversationOut.component1().id))
        }
    }
}
