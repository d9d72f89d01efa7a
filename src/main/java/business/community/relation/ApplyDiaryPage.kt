/*
 * Merges one page of bond diary reply data into shared Compose state, replacing the list on
 * refresh or appending otherwise, then clears both loading flags.
 */
package business.community.relation

import androidx.compose.runtime.MutableState
import business.community.relation.model.BondDiaryItem
import business.community.relation.model.BondDiaryListReply

private fun applyDiaryPage(
    data: BondDiaryListReply?,
    refresh: Boolean,
    bondType: Int,
    items: MutableState<List<BondDiaryItem>>,
    nextPageToken: MutableState<String?>,
    pageMore: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    loadingMore: MutableState<Boolean>,
) {
    data?.let { reply ->
        items.value = if (refresh) reply.items else items.value + reply.items
        // An empty token is stored as null.
        nextPageToken.value = reply.nextPageToken.takeIf { token -> token.isNotEmpty() }
        pageMore.value = reply.pageMore
        if (refresh) {
            RelationBondTrack.trackDiaryView(bondType, reply.items.size)
        }
    } ?: run {
        // A null reply clears the list only on refresh; during paging, existing items and pageMore
        // stay as they were.
        if (refresh) {
            items.value = emptyList()
            pageMore.value = false
        }
    }
    loading.value = false
    loadingMore.value = false
}
