/*
 * Merges one fetched follow page into Compose state: a refresh replaces the list, otherwise the
 * page is appended, and duplicates are then dropped with the first occurrence kept.
 */
package business.share

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage

private fun applyFollowListPage(
    data: FollowListPage?,
    refresh: Boolean,
    itemsState: MutableState<List<FollowItem>>,
    nextPageTokenState: MutableState<String?>,
    pageMoreState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>,
    loadingMoreState: MutableState<Boolean>
) {
    if (data != null) {
        val nextItems = if (refresh) {
            data.items
        } else {
            itemsState.value + data.items
        }
        // Drop duplicates, keyed by id or, when it is empty, by target account id.
        itemsState.value = nextItems.distinctBy { item ->
            item.id.ifEmpty { item.targetAccountId }
        }
        nextPageTokenState.value = data.nextPageToken
        pageMoreState.value = data.pageMore
    } else if (refresh) {
        itemsState.value = emptyList()
        pageMoreState.value = false
    }
    // Both loading flags are cleared on every path, so neither stays set after any response.
    loadingState.value = false
    loadingMoreState.value = false
}
