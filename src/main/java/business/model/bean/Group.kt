/*
 * Holds a group record decoded from JSON with snake_case keys and turns it into the cached Team
 * held by TargetManager. toTeamSync looks the team up by id. It either builds a new team from this
 * group, or overwrites the cached one when asked, and in both cases stores the result back through
 * TargetManager.updateTeam. The creator and time objects are kept in the team's string attributes
 * as JSON text, or as an empty string when absent or not encodable.
 */
package business.model.bean

import business.message.conversation.team.model.bean.TeamLevel
import business.model.singleton.TargetManager
import imlib.model.bean.putAll
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import platform.JavaSerializable

@Serializable
open class Group: JavaSerializable {

    var id = ""
    var name = ""
    @SerialName("avatar_url")
    var avatar: String? = null
    var type = 0
    var intro = ""
    @SerialName("no")
    var number = 0
    @SerialName("member_count")
    var memberCount = 0
    @SerialName("member_capacity")
    var memberCapacity = 0
    var creator: Account? = null
    var time: Time? = null

    @SerialName("silenced_at")
    var silencedAt: Long = 0

    @SerialName("is_deleted")
    var isDeleted: Boolean = false

    @SerialName("rank_titles")
    var rankTitles: List<TeamLevel> = emptyList()

    override fun toString(): String {
        try {
            // If encoding throws, the stack trace is printed and an empty string is returned
            // instead of propagating the error.
            return jsonUtil.encodeToString(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Returns the locally cached team for this group, creating and storing it when absent.
     * When [overrideLocal] is set, an existing cached team is overwritten with this group's data.
     */
    fun toTeamSync(overrideLocal: Boolean = true): Team {
        val targetTeam = TargetManager.getTeamSync(this.id)
        // A missing cache entry means a fresh team is created from this group and stored, whatever
        // overrideLocal says.
        if (targetTeam == null) {
            val team = Team.create(
                this.id, this.name, this.avatar, this.type,
                mapOf(
                    "intro" to this.intro,
                    "number" to "$number",
                    "memberCount" to "$memberCount",
                    "creator" to (this.creator?.let {
                        try {
                            jsonUtil.encodeToString(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Returning null here lets the elvis below store an empty string when
                            // encoding fails.
                            null
                        }
                    } ?: ""),
                    "time" to (this.time?.let {
                        try {
                            jsonUtil.encodeToString(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: ""),
                    "silencedAt" to this.silencedAt.toString(),
                    "isDelete" to this.isDeleted.toString()
                )
            )
            TargetManager.updateTeam(team)
            return team
        } else {
            // With overrideLocal false, the cached team is returned as is, even if this group's
            // data differs from it.
            if (overrideLocal) {
                targetTeam.id = this.id
                targetTeam.name = this.name
                targetTeam.avatar = this.avatar
                targetTeam.type = this.type
                // Uses the same attribute keys as the create branch, including "isDelete", so code
                // reading the team sees the same keys on either path.
                targetTeam.putAll(
                    "intro" to this.intro,
                    "number" to "$number",
                    "memberCount" to "$memberCount",
                    "creator" to (this.creator?.let {
                        try {
                            jsonUtil.encodeToString(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: ""),
                    "time" to (this.time?.let {
                        try {
                            jsonUtil.encodeToString(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: ""),
                    "silencedAt" to this.silencedAt.toString(),
                    "isDelete" to this.isDeleted.toString()
                )
                // Writing back keeps the manager's copy in step with the fields just overwritten.
                TargetManager.updateTeam(targetTeam)
            }
            return targetTeam
        }
    }

    fun maxMemberCount(): Int {
        // A capacity of 0 or below counts as unset: 0 gives 100, while 250 gives 250.
        return if (memberCapacity > 0) memberCapacity else MAX_COUNT
    }

    companion object {

        const val MAX_COUNT = 100

    }

}
