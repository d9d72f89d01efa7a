package business.party

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.bean.ChatRoom

/** An empty token means a first page, which replaces the existing rooms. */
internal fun mergePartyRooms(
    isRecommendTab: Boolean,
    model: PartyPageModel,
    newItems: List<ChatRoom>,
    token: String?,
    rooms: SnapshotStateList<ChatRoom>,
) {
    // Recommend-tab rooms live in the model, not in the passed list.
    if (isRecommendTab) {
        mergePartyRecommendRooms(model.recommendRooms, newItems, token.isNullOrEmpty())
    } else {
        // A null token also counts as a first page.
        if (token.isNullOrEmpty()) rooms.clear()
        rooms.addAll(newItems)
    }
}

/**
 * Recommend-tab paging: a first page replaces the rooms; a later page appends the rooms not shown
 * yet (the recommend order can move a room onto the next page, which would repeat its grid key).
 */
internal fun mergePartyRecommendRooms(
    target: SnapshotStateList<ChatRoom>,
    newItems: List<ChatRoom>,
    isFirstPage: Boolean,
) {
    if (isFirstPage) {
        target.clear()
        target.addAll(newItems)
        return
    }
    val shownIds = target.mapTo(HashSet()) { it.id }
    target.addAll(newItems.filter { shownIds.add(it.id) })
}
