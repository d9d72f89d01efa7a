/*
 * Folds one fetched follow page into the list's state, replacing items on refresh or appending
 * otherwise, and always clears both loading flags.
 */
package business.community

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage

internal fun applyFollowPage(
    page: FollowListPage?,
    refresh: Boolean,
    items: MutableState<List<FollowItem>>,
    nextPageToken: MutableState<String?>,
    pageMore: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    loadingMore: MutableState<Boolean>,
) {
    if (page != null) {
        val merged = if (refresh) {
            page.items
        } else {
            items.value + page.items
        }
        // Dedupes by id, or targetAccountId when id is empty; the first occurrence wins, so
        // existing rows keep position.
        items.value = merged.distinctBy { it.id.ifEmpty { it.targetAccountId } }
        nextPageToken.value = page.nextPageToken
        pageMore.value = page.pageMore
    } else if (refresh) {
        items.value = emptyList()
        pageMore.value = false
    }
    loading.value = false
    loadingMore.value = false
}
