/*
 * Keeps grid items in a Compose state list, together with the grid's scroll state and an
 * empty-state style, and provides two factories. The fixed-data factory answers every request with
 * no more pages. The paging factory passes each token to a callback, treats a null page as the
 * end, and writes the page into the list on the main dispatcher.
 */
@file:JvmName("GridDataBoxModelKt")

package library.databox

import androidx.compose.foundation.lazy.grid.LazyGridState
import library.extension.mutableStateListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.request.ListPage

/**
 * 表格数据模型
 */
abstract class GridDataBoxModel<T> : TokenDataBoxModel<List<T>>() {

    override val data: MutableList<T> = mutableStateListOf()

    /**
     * 表格状态
     */
    val gridState: LazyGridState = LazyGridState()

    /**
     * 空状态样式
     */
    val emptyState: EmptyState = EmptyState()
}

/**
 * 构建表格数据模型
 * @param data 初始数据
 * @return [GridDataBoxModel]
 */
fun <T> gridDataBoxModel(
    data: List<T> = emptyList()
): GridDataBoxModel<T> {
    // The parameter is copied to a local because, inside the object, the name data refers to the
    // overriding property.
    val list = data
    return object : GridDataBoxModel<T>() {
        override val data: MutableList<T> = mutableStateListOf(list)

        override suspend fun onRequest(token: String?): TokenDataBoxResult {
            return TokenDataBoxResult.noMore
        }
    }
}

/**
 * 构建表格数据模型
 * @param onRequest 请求逻辑 接收分页令牌, 返回 null 时表示没有更多数据
 * @return [GridDataBoxModel]
 */
fun <T> gridDataBoxModel(onRequest: suspend (String?) -> ListPage<T>?): GridDataBoxModel<T> {
    return object : GridDataBoxModel<T>() {
        override suspend fun onRequest(token: String?): TokenDataBoxResult {
            val page = onRequest.invoke(token) ?: return TokenDataBoxResult.noMore
            withContext(Dispatchers.Main) {
                // A null or empty token marks a first-page load, so the old items are cleared
                // before the page is appended.
                if (token.isNullOrEmpty()) {
                    data.clear()
                }
                data.addAll(page.items)
            }
            return TokenDataBoxResult(page.pageMore, page.nextPageToken)
        }
    }
}
