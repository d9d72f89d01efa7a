/*
 * Holds a fans-club payload decoded from snake_case JSON keys, together with an account map that
 * the club and its preview members point into by id. Call transform after decoding so that those
 * account references get filled.
 */
package business.message.room.voice.model.bean

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
internal class FansClubDetail : JavaSerializable {

    @SerialName("fans_club")
    var fansClub: FansClubInfo? = null

    @SerialName("fans_club_member")
    var fansClubMember: FansClubMember? = null

    @SerialName("mission_details")
    var missionDetails: List<MissionDetail> = emptyList()

    @SerialName("next_level")
    var nextLevel: LevelInfo? = null

    @SerialName("next_level_privilege")
    var nextLevelPrivilege: FansClubRightsContainer.FansClubRight? = null

    @SerialName("unlocked_privileges_count")
    var unlockedPrivilegeCount = 0

    @SerialName("unlock_new_privileges")
    var unlockNewPrivileges = false

    @SerialName("preview_club_members")
    var previewClubMembers : List<FansClubMember> = emptyList()

    /**
     * Keyed by account id; a missing id makes the matching account reference null.
     */
    @SerialName("accounts_map")
    var accountsMap : Map<String, AccountDetail> = emptyMap()

    /**
     * Sets fields in place on the decoded objects, and repeated calls only redo the same lookups.
     */
    fun transform() {
        // Skipped entirely when no club was decoded.
        this.fansClub?.apply {
            anchorAccount = accountsMap[anchorId]
        }

        previewClubMembers.forEach {
            it.memberAccount = accountsMap[it.memberId]
        }
    }
}
