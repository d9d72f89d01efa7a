/*
 * Contact-list model for the gift picker that excludes the current user.
 */
package business.message.conversation.team

import business.message.widget.TeamContactListModel

class TeamSelectSendGiftPageModel(teamId: String) : TeamContactListModel(teamId, includingSelf = false)
