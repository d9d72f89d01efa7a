/*
 * Team contact list model that also carries the viewer's own membership.
 */
package business.message.conversation.team

import business.message.widget.TeamContactListModel
import business.model.bean.TeamMember

internal class TeamMemberPageModel(teamId: String, val myTeamMember: TeamMember?) :
    TeamContactListModel(teamId)
