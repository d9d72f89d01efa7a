/*
 * Declares what a polymer widget's content can read: its data list, state objects, empty-layout
 * slot, padding, orientation and nested-scroll pair, plus top-level defaults for the last three.
 * Each default is a single top-level instance, so every scope that keeps it shares the same
 * orientation, connection flags and dispatcher.
 */
package library.polymer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import library.widget.orientation.Orientation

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

/**
 * Vertical layout, with content aligned and arranged to the start and top on both axes.
 */
val mDefaultOrientation = Orientation(Orientation.VERTICAL, Alignment.Start, Arrangement.Start, Alignment.Top, Arrangement.Top)

/**
 * One shared, mutable connection: its flags start as empty and not scrollable in any direction,
 * and each callback returns whatever the interface's default implementation returns.
 */
val mDefaultConnection: PolymerNestedConnection = object : PolymerNestedConnection {

    override var empty = true
    override var dragging = false
    override var scrolling = false
    override var canScrollTop = false
    override var canScrollLeft = false
    override var canScrollRight = false
    override var canScrollBottom = false

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return super.onPreScroll(available, source)
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        return super.onPostScroll(consumed, available, source)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return super.onPreFling(available)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return super.onPostFling(consumed, available)
    }
}

/**
 * A single dispatcher, reused by every scope that does not pass its own.
 */
val mDefaultDispatcher = NestedScrollDispatcher()
