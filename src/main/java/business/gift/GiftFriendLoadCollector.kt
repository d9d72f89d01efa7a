/*
 * Collects a Boolean "near the end" signal and, on true, starts an append through load with
 * refresh false. It passes its shared MutableStates, so load updates the items, token and flags
 * that the screen reads.
 */
package business.gift

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 滚动接近底部时，仅在仍有下一页且当前没有加载中的请求时加载下一页。
 */
private class GiftFriendLoadCollector(
    private val pageMore: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val page: Int,
    private val nextPageToken: MutableState<String>,
    private val items: MutableState<List<FollowItem>>,
    private val onAccountLoaded: (Account) -> Unit
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Also skips while a refresh is running, a check that load itself does not make, so an
        // append cannot race a refresh that replaces items.
        if (!value || !pageMore.value || loading.value || loadingMore.value) {
            return
        }
        load(
            scope,
            loading,
            pageMore,
            loadingMore,
            page,
            nextPageToken,
            items,
            onAccountLoaded,
            false
        )
    }
}
