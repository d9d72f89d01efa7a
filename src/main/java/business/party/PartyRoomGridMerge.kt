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
