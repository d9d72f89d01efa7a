/*
 * Merges a fetched follow page into shared list state, or clears the list when a refresh returns
 * nothing. Both loading flags are reset in every case.
 */
package business.mall

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage

internal fun applyGiftFriendPage(
    data: FollowListPage?,
    refresh: Boolean,
    items: MutableState<List<FollowItem>>,
    genderFilter: Int?,
    nextPageToken: MutableState<String>,
    pageMore: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    loadingMore: MutableState<Boolean>
) {
    if (data != null) {
        val result = if (refresh) data.items else items.value + data.items
        val seen = HashSet<String>()
        val deduped = ArrayList<FollowItem>()
        for (item in result) {
            // Dedupes by id, or by targetAccountId when id is empty. The earliest copy wins, so
            // repeats arriving on an appended page are dropped.
            val key = item.id.ifEmpty { item.targetAccountId }
            if (seen.add(key)) deduped.add(item)
        }
        items.value = applyGenderFilter(genderFilter, deduped)
        nextPageToken.value = data.nextPageToken.orEmpty()
        pageMore.value = data.pageMore
    } else if (refresh) {
        // A null page while appending leaves the existing items and paging state untouched.
        items.value = emptyList()
        pageMore.value = false
    }
    loading.value = false
    loadingMore.value = false
}
