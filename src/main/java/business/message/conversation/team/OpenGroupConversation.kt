/*
 * Converts a group to a team, gets or creates that team's conversation with the current account as
 * member, then opens TeamIMPage on it.
 */
package business.message.conversation.team

import business.account.model.singleton.AccountManager
import business.model.bean.Group
import imlib.IMClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.navigate

suspend fun IMClient.openGroupConversation(group: Group) {
    val team = group.toTeamSync(false)
    // Only the conversation is used; the pair's second value is dropped.
    val (conversations, _) = getOrCreateTeamConversationSync(team, AccountManager.account.toMemberSync(false))
    // Navigation runs on the main dispatcher, whatever dispatcher the caller used.
    withContext(Dispatchers.Main) {
        navigate(TeamIMPage(conversations.id))
    }
}
