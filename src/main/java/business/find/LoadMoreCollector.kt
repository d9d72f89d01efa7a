package business.find

import kotlinx.coroutines.flow.FlowCollector

// Trigger loading the next page once the last visible item is within this many items of the end.
private const val LOAD_MORE_PREFETCH = 80

class LoadMoreCollector(
    private val pageMore: Boolean,
    private val loadingMore: Boolean,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val (lastVisibleIndex, totalItemCount) = value
        // With 100 items loaded, any last visible index of 20 or more loads more; an empty list or
        // a load in flight never triggers.
        if (pageMore && !loadingMore && totalItemCount > 0 &&
            lastVisibleIndex >= totalItemCount - LOAD_MORE_PREFETCH
        ) {
            onLoadMore()
        }
    }
}
