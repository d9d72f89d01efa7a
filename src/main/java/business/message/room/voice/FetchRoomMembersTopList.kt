/*
 * Loads one page of a chat room's gift rank list for a pager tab, applies it to the Compose lists
 * on the main thread and returns the paging state; a missing room or a failed request yields
 * noMore.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.api.BaseAPI
import business.model.bean.RoomOnlineRankMember
import business.model.bean.RoomOnlineRankMemberContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.TokenDataBoxResult
import library.extension.requestAsObjectResultSafe

suspend fun VoiceRoomIMPageModel.fetchRoomMembersTopList(
    pagerIndex: Int,
    type: Int,
    rankList: SnapshotStateList<RoomOnlineRankMember>,
    topThree: SnapshotStateList<RoomOnlineRankMember>,
    mineRank: MutableState<RoomOnlineRankMember?>,
    nextPageToken: String
): TokenDataBoxResult {
    val chatRoom = this.chatRoom ?: return TokenDataBoxResult.noMore

    // pager 下标转换为接口的 time_range
    val timeRange = when (pagerIndex) {
        // For example, tab 0 sends time_range 1, tab 1 sends 2, and any other tab sends 0.
        0 -> 1
        1 -> 2
        else -> 0
    }

    // Only type 1 requests online ranks; any other value requests receiver ranks.
    val path = if (type != 1) {
        "v1/rank/chat_room/list_gift_receiver_ranks"
    } else {
        "v1/rank/chat_room/list_gift_online_ranks"
    }

    val data = BaseAPI.run {
        path(path)
            .addQuery("room_id", chatRoom.id)
            .addQuery("time_range", timeRange)
            .getPage(nextPageToken)
            .requestAsObjectResultSafe<RoomOnlineRankMemberContainer>()
            ?.data
    } ?: return TokenDataBoxResult.noMore

    // The snapshot lists and mineRank are changed on the main dispatcher.
    withContext(Dispatchers.Main) {
        updateRoomMembersTopList(data, nextPageToken, rankList, topThree, mineRank)
    }

    // Passes on the response's pageMore and nextPageToken for the next call.
    return TokenDataBoxResult(data.pageMore, data.nextPageToken)
}
