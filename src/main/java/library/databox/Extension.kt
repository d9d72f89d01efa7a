/*
 * Builder-style extensions that run a block against a model's nested state object and return the
 * receiver, so that configuration calls can be chained. The remaining extensions forward
 * refreshing, loading more and scrolling to that nested state.
 */
package library.databox

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * 获取数据盒子的布局状态
 * */
fun <T : DataBoxModel> T.dataBoxState(block: DataBoxState.() -> Unit): T {
    // The block runs with the model's own state as receiver, so assignments inside it change that
    // instance directly.
    this.dataBoxState.block()
    // Returning the receiver as T keeps its concrete type for chained calls.
    return this
}

/**
 * 开始刷新数据
 * */
fun DataBoxModel.startRefreshing() {
    this.dataBoxState.startRefreshing()
}

/**
 * 获取数据盒子的布局状态
 * */
fun <T : TokenDataBoxModel<*>> T.dataBoxState(block: TokenDataBoxState.() -> Unit): T {
    // Overload resolution picks TokenDataBoxState for token-based models.
    this.dataBoxState.block()
    return this
}

/**
 * 获取列表盒子的布局会话状态
 * */
inline fun <T : ListDataBoxModel<*>> T.listState(block: LazyListState.() -> Unit): T {
    // Because the function is inline, the block is inlined at the call site.
    this.listState.block()
    return this
}

/**
 * 获取列表盒子的空视图状态
 * */
fun <T : ListDataBoxModel<*>> T.emptyState(block: EmptyState.() -> Unit): T {
    this.emptyState.block()
    return this
}

/**
 * 获取网格盒子的布局会话状态
 * */
inline fun <T : GridDataBoxModel<*>> T.gridState(block: LazyGridState.() -> Unit): T {
    this.gridState.block()
    return this
}

/**
 * 获取网格盒子的空视图状态
 * */
fun <T : GridDataBoxModel<*>> T.emptyState(block: EmptyState.() -> Unit): T {
    this.emptyState.block()
    return this
}

/**
 * 将滚动状态定位到指定列表位置
 * */
suspend fun ListDataBoxModel<*>.scrollToItem(index: Int, scrollOffset: Int) {
    // The call suspends, so it must run inside a coroutine.
    listState.scrollToItem(index, scrollOffset)
}

/**
 * 将滚动状态定位到指定网格位置
 * */
suspend fun GridDataBoxModel<*>.scrollToItem(index: Int, scrollOffset: Int) {
    gridState.scrollToItem(index, scrollOffset)
}

/**
 * 开始刷新数据
 * */
fun TokenDataBoxModel<*>.startRefreshing() {
    dataBoxState.startRefreshing()
}

/**
 * 开始加载更多
 * */
fun TokenDataBoxModel<*>.startLoadingMore() {
    dataBoxState.startLoadingMore()
}
