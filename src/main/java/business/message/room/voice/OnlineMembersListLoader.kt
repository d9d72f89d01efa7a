/*
 * Applies one fetched page of online members to the page model; a null or empty token marks the
 * first page and clears both lists before this page's members and avatars are appended.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState

import business.model.bean.RoomOnlineRankMember
import business.model.bean.RoomOnlineRankMemberContainer

fun onlineMembersListLoader(
    container: RoomOnlineRankMemberContainer,
    token: String?,
    model: VoiceRoomIMPageModel,
    selfOnlineRank: MutableState<RoomOnlineRankMember?>
): Boolean {
    container.transform()

    if (token.isNullOrEmpty()) {
        model.onlineRoomMembers.clear()
        model.previewOnlineMemberAvatars.clear()
    }

    selfOnlineRank.value = container.selfRankItem

    model.onlineRoomMembers.addAll(container.items)
    // Returns whether the avatar list changed; members without an avatar are skipped, and at most
    // three are taken per page.
    return model.previewOnlineMemberAvatars.addAll(
        container
            .items
            .asSequence()
            .mapNotNull { it.account?.avatar }
            .take(3)
            .toList()
    )
}
