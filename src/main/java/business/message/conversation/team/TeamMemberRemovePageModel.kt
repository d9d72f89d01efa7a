/*
 * Gives the member-removal page its own model type, adding nothing to TeamContactListModel.
 */
package business.message.conversation.team

import business.message.widget.TeamContactListModel

class TeamMemberRemovePageModel(teamId: String) : TeamContactListModel(teamId) {
}
