package business.message.room.voice

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.message.room.voice.model.bean.FansClubMember
import business.message.room.voice.model.bean.FansClubMemberContainer

internal suspend fun SnapshotStateList<FansClubMember>.updateFansClubMembers(container: FansClubMemberContainer, replace: Boolean = true): Boolean {
    container.transform()
    // With replace the list is cleared first, otherwise the items are appended; either way they
    // are transformed before they are inserted.
    if (replace) clear()
    return addAll(container.items)
}
