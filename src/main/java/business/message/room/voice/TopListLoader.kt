/*
 * Splits the first ranking page between topList and rankListItems; later pages go only to
 * rankListItems, and the result comes from the last addAll.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import business.model.bean.RoomOnlineRankMember
import business.model.bean.RoomOnlineRankMemberContainer

/**
 * 排行榜数据加载逻辑
 *
 * 首页数据（token 为空）拆分为前3名（分数大于0）和其余列表，
 * 后续分页数据直接追加到列表
 */
fun topListLoader(
    container: RoomOnlineRankMemberContainer,
    token: String?,
    rankListItems: SnapshotStateList<RoomOnlineRankMember>,
    topList: SnapshotStateList<RoomOnlineRankMember>,
    selfOnlineRank: MutableState<RoomOnlineRankMember?>
): Boolean {
    container.transform()
    val added: Boolean
    if (token.isNullOrEmpty()) {
        rankListItems.clear()
        topList.clear()
        selfOnlineRank.value = container.selfRankItem
        // Index of the first non-positive score, or -1 if every score is positive.
        val indexOfFirst = container.items.indexOfFirst { it.score <= 0 }
        if (indexOfFirst == -1) {
            if (container.items.size > 3) {
                topList.addAll(container.items.subList(0, 3))
                added = rankListItems.addAll(container.items.subList(3, container.items.size))
            } else {
                // With three or fewer items, all positive, only topList is filled, so the result
                // reflects topList.
                added = topList.addAll(container.items)
            }
        } else {
            // Example: for scores [5, 3, 0, 0] the index is 2, so topList gets items 0 and 1 and
            // rankListItems gets items 2 and 3. An index of 0 leaves topList empty.
            if (indexOfFirst > 2) {
                topList.addAll(container.items.subList(0, 3))
                added = rankListItems.addAll(container.items.subList(3, container.items.size))
            } else {
                topList.addAll(container.items.subList(0, indexOfFirst))
                added = rankListItems.addAll(container.items.subList(indexOfFirst, container.items.size))
            }
        }
    } else {
        added = rankListItems.addAll(container.items)
    }
    return added
}
