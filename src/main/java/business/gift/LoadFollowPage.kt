package business.gift

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.account.model.singleton.AccountManager
import business.model.api.BaseAPI
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.requestAsObjectResultSafe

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
        nextPageToken.value = page.nextPageToken.orEmpty()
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

/**
 * Loads one page of the gift friend list: page 0 is the mutual-follow list, any other page the
 * following list. A refresh starts from the first page; a load-more continues from the stored
 * token and is dropped when no pages remain or another append is running. The result is applied
 * on the main dispatcher by [loadFollowPage].
 */
internal fun load(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    pageMore: MutableState<Boolean>,
    loadingMore: MutableState<Boolean>,
    page: Int,
    nextPageToken: MutableState<String>,
    items: MutableState<List<FollowItem>>,
    onAccountLoaded: (Account) -> Unit,
    refresh: Boolean,
) {
    if (refresh) {
        loading.value = true
    } else {
        if (!pageMore.value || loadingMore.value) return
        loadingMore.value = true
    }
    scope.launch(Dispatchers.IO) {
        val path = if (page == 0) "v1/relation/follow_account/list_follow_each_other" else "v1/relation/follow_account/list_following"
        val followPage = BaseAPI.getPage(
            BaseAPI.path(path).addQuery("account_id", AccountManager.accountId),
            if (refresh) null else nextPageToken.value,
            30,
        ).requestAsObjectResultSafe<FollowListPage>()?.data
        followPage?.transform()
        withContext(Dispatchers.Main) {
            loadFollowPage(followPage, refresh, items, nextPageToken, pageMore, onAccountLoaded, loading, loadingMore)
        }
    }
}
