/*
 * Maps a member's numeric roleType to a role: 20 owner, 10 admin, any other value member.
 */
package business.message.conversation.team

import business.model.bean.TeamMember

/** 群内角色：群主（role_type 20）、管理员（10）、普通成员（其余）。 */
enum class TeamRoleType {
    Owner, Admin, Member
}

fun TeamMember.realRole(): TeamRoleType = when (roleType) {
    20 -> TeamRoleType.Owner
    10 -> TeamRoleType.Admin
    else -> TeamRoleType.Member
}
