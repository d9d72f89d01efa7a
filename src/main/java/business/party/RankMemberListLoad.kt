/*
 * Rebuilds or extends a room rank list: on an empty token it clears state, moves ranks 1 to 3 into
 * topList and the rest into the main list, and on any other token appends the page; new rows then
 * get their score gap to the row above.
 */
package business.party

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.message.room.voice.model.bean.PartyHostRankBadgeDisplay
import business.model.bean.RoomOnlineRankMember
import business.model.bean.RoomOnlineRankMemberContainer

/**
 * Loads rank list with paging merge and scoreBehind calculation.
 */
fun loadRankMembers(
    dataContainer: RoomOnlineRankMemberContainer,
    token: String?,
    rankListItems: SnapshotStateList<RoomOnlineRankMember>,
    topList: SnapshotStateList<RoomOnlineRankMember>,
    category: Int,
    selfOnlineRank: MutableState<RoomOnlineRankMember?>,
    hostRankBadgeDisplay: MutableState<PartyHostRankBadgeDisplay?>
) {
    dataContainer.transform()

    val total = if (token.isNullOrEmpty()) 0 else rankListItems.size

    if (token.isNullOrEmpty()) {
        rankListItems.clear()
        topList.clear()
        // The self row stores the container's gap negated, unlike list rows.
        dataContainer.selfRankItem?.scoreBehind = -dataContainer.scoreBehind
        selfOnlineRank.value = dataContainer.selfRankItem
        // Badges are refreshed only for category 0; other categories keep the old value.
        if (category == 0) {
            hostRankBadgeDisplay.value = dataContainer.rankBadges
        }
        topList.addAll(
            dataContainer.items.sortedBy { it.rank }.filter { 1 <= it.rank && it.rank < 4 }
        )
        rankListItems.addAll(
            takeRankListItems(
                dataContainer.items.sortedBy { it.rank }.filter { it.rank > 3 },
                0,
                27
            )
        )
    } else {
        rankListItems.addAll(
            takeRankListItems(
                dataContainer.items,
                rankListItems.size,
                27
            )
        )
    }

    for (i in total until rankListItems.size) {
        if (i == 0) {
            // Main list row 0 is rank 4 or later, yet still gets -1 rather than a gap to third
            // place.
            rankListItems[i].scoreBehind = -1
        } else {
            rankListItems[i].scoreBehind =
                rankListItems[i - 1].score - rankListItems[i].score
        }
    }
}
