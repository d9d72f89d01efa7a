/*
 * Extends the team contact list model with an isAdmin flag fixed at construction.
 */
package business.message.conversation.team

import business.message.widget.TeamContactListModel

class TeamSelectAtPageModel(teamId: String, val isAdmin: Boolean) : TeamContactListModel(teamId)
