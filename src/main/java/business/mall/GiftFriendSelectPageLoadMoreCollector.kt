/*
 * Reacts to a true near-end signal by requesting the next page of gift friends, appending it
 * rather than refreshing.
 */
package business.mall

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class GiftFriendSelectPageLoadMoreCollector(
    private val pageMore: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val page: Int,
    private val nextPageToken: MutableState<String?>,
    private val items: MutableState<List<FollowItem>>,
    private val genderFilter: Int?
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) return
        // Skips when there are no more pages or any load is already running, which avoids
        // overlapping requests for the same page.
        if (!pageMore.value || loading.value || loadingMore.value) return
        // The shared states and the page fixed at construction are passed on unchanged, with
        // refresh set to false.
        loadGiftFriends(
            scope = scope,
            loading = loading,
            hasMore = pageMore,
            loadingMore = loadingMore,
            page = page,
            nextPageToken = nextPageToken,
            friends = items,
            genderFilter = genderFilter,
            refresh = false
        )
    }
}
