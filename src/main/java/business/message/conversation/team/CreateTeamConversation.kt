/*
 * Turns a created group and the signed-in account into team and member objects, gets or creates
 * their team conversation, then opens its chat on the main dispatcher.
 */
package business.message.conversation.team

import business.account.model.singleton.AccountManager
import business.model.bean.Group
import imlib.IMClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IMClient.createTeamConversation(group: Group) {
    val team = group.toTeamSync()
    val user = AccountManager.account.toMemberSync(false)
    val conversation = getOrCreateTeamConversationSync(team, user).first
    withContext(Dispatchers.Main){
        openTeamIMAfterCreate(conversation)
    }
}
