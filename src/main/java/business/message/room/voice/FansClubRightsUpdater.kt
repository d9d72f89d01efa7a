/*
 * Rebuilds the fan club privilege list as rows that hold either a group header string or a
 * privilege. Each privilege is counted as unlocked or locked by comparing its unlockLevel with the
 * viewer's member level.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_room_not_unlock_right
import and.composeapp.generated.resources.voice_room_unlock_right
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.message.room.voice.model.bean.FansClubPrivilege
import library.request.ListPage
import org.jetbrains.compose.resources.StringResource

internal suspend fun SnapshotStateList<Pair<StringResource?, FansClubPrivilege?>>.updateFansClubRights(
    result: ListPage<FansClubPrivilege>,
    model: VoiceRoomIMPageModel
): Boolean {
    clear()
    val privilege = mutableListOf<Pair<StringResource?, FansClubPrivilege?>>()
    // 0: nothing added yet, 1: last item unlocked, 2: last item locked
    var lastGroup = 0
    result.items.forEach {
        // Without member info the level counts as 0, so only privileges with unlockLevel 0 or
        // below are unlocked.
        val unlock = it.unlockLevel <= (model.selfFansClubMemberInfo?.level ?: 0)

        if (unlock) {
            if (lastGroup == 0) {
                privilege.add(Pair(Res.string.voice_room_unlock_right, null))
            }
            privilege.add(Pair(null, it))
            lastGroup = 1
        } else {
            // With unlock levels 1, 3 and 5 and member level 3, the rows are the unlock header, 1,
            // 3, the locked header, then 5.
            if (lastGroup != 2) {
                privilege.add(Pair(Res.string.voice_room_not_unlock_right, null))
            }
            privilege.add(Pair(null, it))
            lastGroup = 2
        }
    }
    // With no items nothing is added, so the list stays empty and false is returned.
    return addAll(privilege)
}
