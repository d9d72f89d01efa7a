/*
 * Merges a page of room members into the no-seated list. A null or empty token clears it first.
 */
package business.message.room.voice

import business.model.bean.RoomMember
import kotlinx.coroutines.CoroutineScope
import library.request.ListPage

private suspend fun CoroutineScope.refreshNoSeatedMembers(
    token: String?,
    onlineRoomNoSeatedMembers: MutableList<RoomMember>,
    listPage: ListPage<RoomMember>
): Boolean {
    if (token.isNullOrEmpty()) onlineRoomNoSeatedMembers.clear()
    // True only when the page added items.
    return onlineRoomNoSeatedMembers.addAll(listPage.items)
}
