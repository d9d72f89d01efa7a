/*
 * Shows the team-created toast and then hands the group to the caller's callback, in that order;
 * it is suspending because the string lookup suspends.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.team_create_success
import business.model.bean.Group
import org.jetbrains.compose.resources.getString
import platform.util.toast

internal suspend fun showCreateTeamSuccess(callback: (Group)->Unit, group: Group){
    toast(getString(Res.string.team_create_success))
    callback.invoke(group)
}
