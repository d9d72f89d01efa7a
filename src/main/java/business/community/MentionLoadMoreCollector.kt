/*
 * Starts the next follow page load, with refresh off, when the flow emits true. It does this only
 * while more pages remain and neither the loading nor the loadingMore flag is set.
 */
package business.community

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class MentionLoadMoreCollector(
    private val pageMore: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val page: Int,
    private val nextPageToken: MutableState<String?>,
    private val items: MutableState<List<FollowItem>>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False emissions, and true emissions that arrive while either loading flag is set, are
        // ignored.
        if (value && pageMore.value && !loading.value && !loadingMore.value) {
            loadFollows(
                scope = scope,
                loading = loading,
                hasMore = pageMore,
                loadingMore = loadingMore,
                page = page,
                nextPageToken = nextPageToken,
                items = items,
                refresh = false,
            )
        }
    }
}
