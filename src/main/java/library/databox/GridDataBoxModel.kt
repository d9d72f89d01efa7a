package library.databox

import androidx.compose.foundation.lazy.grid.LazyGridState
import library.extension.mutableStateListOf

/**
 * 表格数据模型
 */
abstract class GridDataBoxModel<T> : TokenDataBoxModel<List<T>>() {

    /**
     * Narrowed to MutableList so builders can clear and append rows.
     */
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
