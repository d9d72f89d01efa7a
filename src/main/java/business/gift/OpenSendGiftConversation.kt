/*
 * Converts both accounts to members, gets or creates the conversation between them, then navigates
 * to its chat on the main thread.
 */
package business.gift

import business.model.bean.Account
import imlib.IMClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun IMClient.openSendGiftConversation(
    targetAccount: Account,
    senderAccount: Account,
) {
    val targetMember = targetAccount.toMemberSync(false)
    val senderMember = senderAccount.toMemberSync(false)
    // Only the conversation in the pair's first slot is used.
    val conversation = getOrCreateMemberConversationSync(
        targetMember,
        senderMember,
    ).first
    withContext(Dispatchers.Main) {
        NavigateToMemberChat(conversation = conversation)
    }
}
