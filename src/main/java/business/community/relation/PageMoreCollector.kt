/*
 * Collects boolean signals and, on each true one, requests the next diary page when more pages
 * exist and no load is in progress. It passes its shared state holders to loadDiaries with reset
 * false, so results are appended using the stored page token.
 */
package business.community.relation

import androidx.compose.runtime.MutableState
import business.community.relation.model.BondDiaryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private class PageMoreCollector(
    private val pageMore: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val bondId: String,
    private val nextPageToken: MutableState<String?>,
    private val bondType: Int,
    private val items: MutableState<List<BondDiaryItem>>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Both loading flags are checked so that a page request does not start while a refresh or
        // an earlier page load is still running.
        if (value &&
            pageMore.value &&
            !loading.value &&
            !loadingMore.value
        ) {
            loadDiaries(
                scope = scope,
                bondId = bondId,
                reset = false,
                nextPageToken = nextPageToken,
                bondType = bondType,
                items = items,
                pageMore = pageMore,
                loading = loading,
                loadingMore = loadingMore,
            )
        }
    }
}
