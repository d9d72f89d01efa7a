package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class TeamMember : JavaSerializable {
    companion object {
        /**
         * These codes differ from the 10 and 20 noted on roleType, and the title getter accepts
         * both sets.
         */
        const val ADMIN_ASSISTANT = 1
        const val ADMIN_NORMAL = 0
        const val ADMIN_LEADER = 2

        const val MESSAGE_NOTICE_ALL = 0
        const val MESSAGE_NOTICE_AT = 1
        const val MESSAGE_NOTICE_NONE = 2
    }

    var id = ""

    @SerialName("team_id")
    var teamId = ""

    @SerialName("member_id")
    var memberId = ""

    @SerialName("role_type")
    var roleType = ADMIN_NORMAL//  10 管理员 20群主 0普通成员

    @SerialName("first_letter")
    var firstLetter = ""

    var nickname: String? = null

    var member: Account? = null

    var remark: String? = null

    var receiveMode = 0

    var level = 0

    @SerialName("level_name")
    var levelName = ""

    var score = 0

    var wear_title_type = 0
    var title: String? = null
        get() {
            // A non-empty stored title wins; otherwise role 20 or ADMIN_LEADER, or 10 or ADMIN_ASSISTANT,
            // gives a fixed label, anything else an empty string, so this never returns null.
            return if (!field.isNullOrEmpty()) field
            else if (roleType == 20 || roleType == ADMIN_LEADER) "群主"
            else if (roleType == 10 || roleType == ADMIN_ASSISTANT) "管理员"
            else ""
        }

    /**
     * Uses a non-empty nickname first, then the linked account's name, and an empty string when
     * neither is set.
     */
    val showName: String
        get() {
            if (!nickname.isNullOrEmpty()) {
                return nickname!!
            }
            return member?.name ?: ""
        }


    /**
     * The copy gets its own field values, but it shares the same Account object as the original.
     */
    fun copy(): TeamMember {
        val member = TeamMember()
        member.id = id
        member.teamId = teamId
        member.memberId = memberId
        member.roleType = roleType
        member.firstLetter = firstLetter
        member.nickname = nickname
        member.member = this.member
        member.remark = remark
        member.receiveMode = receiveMode
        member.level = level
        member.levelName = levelName
        member.score = score
        member.wear_title_type = wear_title_type
        // Reading title goes through its getter. For example, a member with roleType 2 and no
        // stored title gives the copy a stored title of 群主, which stays even if the copy's
        // roleType changes later.
        member.title = title
        return member
    }

}
