/*
 * Load-more gate for a stream of near-end flags: onLoadMore runs on each true value while more
 * pages exist and no load is running.
 */
package business.community.relation

import kotlinx.coroutines.flow.FlowCollector

// 滚动到底部时，仅在还有下一页且当前没有加载中时触发加载更多
internal class InviteRecordLoadMoreCollector(
    private val pageMore: Boolean,
    private val loading: Boolean,
    private val loadingMore: Boolean,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value && pageMore && !loading && !loadingMore) {
            onLoadMore()
        }
    }
}
