/*
 * Opens a group's team chat by building the team and the current member, then getting or creating
 * their conversation.
 */
package business.common

import business.account.model.singleton.AccountManager
import business.message.conversation.team.TeamIMPage
import business.model.bean.Group
import imlib.IMClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.navigate

suspend fun ensureTeamConversation(client: IMClient, groupId: String) {
    // The Group has only its id set before it is turned into a team.
    val team = Group().apply { id = groupId }.toTeamSync()
    val selfMember = AccountManager.account.toMemberSync(false)
    val (conversation, _) = client.getOrCreateTeamConversationSync(team, selfMember)
    // Navigate to the team IM page
    withContext(Dispatchers.Main) {
        // Navigation runs on the main dispatcher, using only the conversation id.
        navigate(
            TeamIMPage(
                conversation.id
            )
        )
    }
}
