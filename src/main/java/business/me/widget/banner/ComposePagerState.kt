package business.me.widget.banner

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow

/**
 * 分页状态: the selected page and how far the pager is dragged away from it.
 */
@Stable
open class ComposePagerState {

    /** 当前选中页的下标 */
    var currSelectIndex by mutableIntStateOf(0)
        internal set

    /** 选中页被拖离的比例, -0.5f..0.5f of a page */
    var offsetPercent by mutableFloatStateOf(0f)
        internal set

    /**
     * How far page [index] sits from the centre, in pages: 0 for the selected page at rest, 1 for the
     * page one step before it, -1 for the one after.
     */
    fun getOffsetPercent(index: Int): Float = (currSelectIndex - index) + offsetPercent

    fun createChildOffsetPercentFlow(): StableFlow<Float> = snapshotFlow { offsetPercent }.toStableFlow()

    fun createCurrSelectIndexFlow(): StableFlow<Int> = snapshotFlow { currSelectIndex }.toStableFlow()
}

/**
 * One page of a pager: [realIndex] is the item's index in the caller's list.
 */
open class ComposePagerScope(val realIndex: Int)
