/*
 * Rebuilds or extends the gift-star rank list from one response: an empty token starts over, any
 * other token appends, and only rows added now get their score gap to the row above.
 */
package business.party

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.bean.GiftStarRankContainer
import business.model.bean.RoomOnlineRankMember

/**
 * Loads gift-star rank list with paging merge and scoreBehind calculation.
 */
fun loadGiftStarMembers(
    dataContainer: GiftStarRankContainer,
    model: VoiceRoomRankPageModel,
    token: String?,
    rankListItems: SnapshotStateList<RoomOnlineRankMember>,
    selfOnlineRank: MutableState<RoomOnlineRankMember?>
) {
    dataContainer.transform()
    // Keeps the previous gift name when the response carries none.
    if (dataContainer.gift?.name.orEmpty().isNotEmpty()) {
        model.giftStarGiftName = dataContainer.gift?.name.orEmpty()
    }

    // First row whose gap is computed: 0 on a fresh load, else the old size.
    val total = if (token.isNullOrEmpty()) 0 else rankListItems.size

    if (token.isNullOrEmpty()) {
        rankListItems.clear()
        selfOnlineRank.value = dataContainer.selfRankItem
        rankListItems.addAll(
            takeRankListItems(
                dataContainer.items.sortedBy { it.rank }.filter { it.rank > 0 },
                0,
                30
            )
        )
    } else {
        rankListItems.addAll(
            takeRankListItems(
                dataContainer.items,
                rankListItems.size,
                30
            )
        )
    }

    for (i in total until rankListItems.size) {
        if (i == 0) {
            rankListItems[i].scoreBehind = -1
        } else {
            // The first appended row compares with the last old row: scores 500 then 420 give 80.
            rankListItems[i].scoreBehind =
                rankListItems[i - 1].score - rankListItems[i].score
        }
    }
}
