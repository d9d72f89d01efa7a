/*
 * Applies one page reply to list state; both loading flags are cleared on every path.
 */
package business.community.relation

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage

/** 加载完成：合并列表、游标与「有更多」，并关闭加载标记 */
private fun friendSelectLoadResult(
    res: FollowListPage?,
    refresh: Boolean,
    items: MutableState<List<FollowItem>>,
    nextPageToken: MutableState<String>,
    pageMore: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    loadingMore: MutableState<Boolean>,
) {
    if (res != null) {
        val merged = if (refresh) res.items else items.value + res.items
        // Dedupes by id, falling back to targetAccountId when id is empty; the first occurrence
        // wins, so on a load-more existing rows keep their place.
        items.value = merged.distinctBy { row -> row.id.ifEmpty { row.targetAccountId } }
        nextPageToken.value = res.nextPageToken.orEmpty()
        pageMore.value = res.pageMore
    } else if (refresh) {
        items.value = emptyList()
        pageMore.value = false
    }
    loading.value = false
    loadingMore.value = false
}
