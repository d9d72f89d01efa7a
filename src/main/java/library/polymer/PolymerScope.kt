package library.polymer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import library.widget.orientation.Orientation

/**
 * Receiver of the emptyLayout lambda, so the empty layout can read items, state, padding and
 * orientation directly from it.
 */
interface PolymerScope {

    /**
     * 表示多边形展示的数据源
     */
    val items: List<Any>

    /**
     * 标识多边形控件的状态
     */
    val polymerState: PolymerState

    /**
     * 表示当前多边形内列表项数量为0时的空布局状态
     */
    val emptyState: EmptyState

    /**
     * 当前多边形内列表项数量为0时展示的空布局
     */
    val emptyLayout: @Composable PolymerScope.() -> Unit

    /**
     * 定义内容内边距
     */
    val contentPadding: PaddingValues

    /**
     * 表示多边形控件是以哪个方向展示的，水平方向垂直方向
     */
    val orientation: Orientation

    /**
     * 多边形协调器，负责分发手指滚动的事件，专注于处理上下拉刷新、加载等事件
     */
    val connection: PolymerNestedConnection

    /**
     * 嵌套滑动事件分发器
     */
    val dispatcher: NestedScrollDispatcher


    val polymee: Polymee
}
