package business.gift

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.model.bean.Account

/**
 * Both loading flags are always cleared at the end, whether or not a page arrived, so the next
 * scroll can load again.
 */
private suspend fun loadFollowPage(
    page: FollowListPage?,
    refresh: Boolean,
    items: MutableState<List<FollowItem>>,
    nextPageToken: MutableState<String>,
    pageMore: MutableState<Boolean>,
    onAccountLoaded: (Account) -> Unit,
    loading: MutableState<Boolean>,
    loadingMore: MutableState<Boolean>
) {
    if (page != null) {
        // 刷新时直接使用本页数据，加载更多时追加到当前列表。
        val source = if (refresh) page.items else items.value + page.items
        // 按 id 去重，id 为空时改用 targetAccountId。
        val merged = mutableListOf<FollowItem>()
        val seen = hashSetOf<String>()
        source.forEach { item ->
            val key = item.id.ifEmpty { item.targetAccountId }
            // The first occurrence wins, so existing entries are kept over repeats from a new
            // page.
            if (seen.add(key)) {
                merged.add(item)
            }
        }
        items.value = merged
        nextPageToken.value = page.nextPageToken
        pageMore.value = page.pageMore
        // Only this page's accounts are reported, not the whole merged list.
        page.items.forEach { item ->
            item.targetAccountInfo?.let(onAccountLoaded)
        }
    } else if (refresh) {
        // A null page on refresh empties the list and stops paging; on load-more the list is kept.
        items.value = emptyList()
        pageMore.value = false
    }
    loading.value = false
    loadingMore.value = false
}
