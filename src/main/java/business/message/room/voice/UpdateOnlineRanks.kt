/*
 * Appends a transformed page of rank members to the online list, and up to three of their non-null
 * avatars to the preview list, returning whether any avatar was added.
 */
package business.message.room.voice

import business.model.bean.RoomOnlineRankMemberContainer

internal fun VoiceRoomIMPageModel.updateOnlineRanks(dataContainer: RoomOnlineRankMemberContainer,cursor:String?):Boolean{
    dataContainer.transform()

    // A null or empty cursor clears both lists, so this page replaces them.
    if (cursor.isNullOrEmpty()) {
        onlineRoomMembers.clear()
        previewOnlineMemberAvatars.clear()
    }

    onlineRoomMembers.addAll(dataContainer.items)

    val addAll = previewOnlineMemberAvatars.addAll(
        dataContainer.items
            .asSequence()
            .mapNotNull { it.account?.avatar }
            .take(3).toList()
    )

    return addAll
}
