/*
 * Collects boolean signals and, on each true, requests a non-refresh page load through
 * loadFriendPage with the state it holds.
 */
package business.community.relation

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private class FriendSelectLoadMoreCollector(
    private val pageMore: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val page: Int,
    private val nextPageToken: MutableState<String>,
    private val items: MutableState<List<FollowItem>>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Loads only while more pages exist and neither a full load nor a load-more is running, so
        // true emissions during a fetch are ignored.
        if (value && pageMore.value && !loading.value && !loadingMore.value) {
            loadFriendPage(scope, loading, pageMore, loadingMore, page, nextPageToken, items, refresh = false)
        }
    }
}
