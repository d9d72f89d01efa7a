/*
 * Collects a Boolean signal and starts a non-refresh page load when a true value arrives. Each
 * emission is dropped unless more pages exist and neither the initial load nor a load-more request
 * is in progress, so repeated signals while a flag is set start nothing.
 */
package business.share

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private class ShareRelationFriendListLoadMoreCollector(
    private val pageMoreState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val loadingMoreState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val page: Int,
    private val nextPageTokenState: MutableState<String?>,
    private val itemsState: MutableState<List<FollowItem>>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // For example, true arriving while loadingMoreState is already true returns at once.
        if (!value || !pageMoreState.value || loadingState.value || loadingMoreState.value) {
            return
        }
        loadShareRelationFriends(
            scope = scope,
            loadingState = loadingState,
            pageMoreState = pageMoreState,
            loadingMoreState = loadingMoreState,
            page = page,
            nextPageTokenState = nextPageTokenState,
            itemsState = itemsState,
            refresh = false
        )
    }
}
