/*
 * Holds the picked member, or null with confirmed false when none was picked.
 */
package business.message.conversation.team

import business.model.bean.TeamMember

data class TeamSelectSendGiftResult(
    val member: TeamMember?,
    val confirmed: Boolean = true,
)
