/*
 * Keeps a paged list in observable state and adds each fetched page to it. A null or empty token
 * means a first-page load, so old items are cleared before the new ones are added. One factory
 * wraps a fixed list and never requests. The other wraps a suspend loader.
 */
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
        // A null page reports more pages with the same token, so the next request repeats it.
        listPage ?: return TokenDataBoxResult(true, token)
        // The state list is changed only on the main dispatcher.
        withContext(Dispatchers.Main) {
            if (token.isNullOrEmpty()) data.clear()
            data.addAll(listPage.items)
        }
        return TokenDataBoxResult(listPage.pageMore, listPage.nextPageToken)
    }
}

/**
 * 构建列表模型
 */
fun <T : Any> listDataBoxModel(data: List<T> = emptyList()) = object : ListDataBoxModel<T>() {
    // Seeds the state list with the given items instead of the empty default.
    override val data = mutableStateListOf(data)

    // 无需请求，直接返回不更多页
    override suspend fun onRequest(token: String?) = TokenDataBoxResult.noMore
}

/**
 * 构建列表模型
 */
fun <T : Any> listDataBoxModel(onRequest: suspend (token: String?) -> ListPage<T>?) =
    object : ListDataBoxModel<T>() {
        // Merges pages the same way as solveResult, but a null page ends paging with noMore.
        override suspend fun onRequest(token: String?): TokenDataBoxResult {
            // 转为列表数据
            val page = onRequest(token) ?: return TokenDataBoxResult.noMore
            withContext(Dispatchers.Main) {
                if (token.isNullOrEmpty()) data.clear()
                data.addAll(page.items)
            }
            // The page's own flag and next token drive the following request.
            return TokenDataBoxResult(page.pageMore, page.nextPageToken)
        }
    }
