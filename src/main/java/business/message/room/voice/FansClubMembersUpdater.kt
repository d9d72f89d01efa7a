package business.message.room.voice

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.message.room.voice.model.bean.FansClubMember
import business.message.room.voice.model.bean.FansClubMemberContainer

internal suspend fun SnapshotStateList<FansClubMember>.updateFansClubMembers(container: FansClubMemberContainer): Boolean {
    container.transform()
    // The list is replaced, not appended to, and the items are transformed before they are
    // inserted.
    clear()
    return addAll(container.items)
}
