package library.databox

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.mutableStateListOf
import library.request.ListPage

/**
 * 构建列表模型
 */
abstract class ListDataBoxModel<T : Any> : TokenDataBoxModel<MutableList<T>>() {
    /** 数据 */
    override val data = mutableStateListOf<T>()

    /** 列表状态 */
    open val listState = LazyListState()

    /** 空白层 */
    open val emptyState = EmptyState()

    /** 处理列表数据 */
    open suspend fun solveResult(listPage: ListPage<T>?, token: String?): TokenDataBoxResult {
        // A null page leaves the list untouched and reports more pages with the same token.
        listPage ?: return TokenDataBoxResult(true, token)
        withContext(Dispatchers.Main) {
            // A null or empty token marks the first page, so old items are replaced, not appended.
            if (token.isNullOrEmpty()) data.clear()
            data.addAll(listPage.items)
        }
        return TokenDataBoxResult(listPage.pageMore, listPage.nextPageToken)
    }
}
