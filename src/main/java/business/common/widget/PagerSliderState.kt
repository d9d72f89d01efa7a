/*
 * Keeps a paged slider's position in Compose snapshot state: scroll is a pixel offset, and
 * sumPageWidth maps a page index to the offset where that page starts. scrollToPage and onDragEnd
 * animate scroll toward such an offset, set settling while the animation runs, and update
 * currentPage only after it finishes. Offsets are correct only when pageSizes and pageSpacingPx
 * are filled for the pages before the target.
 */
package business.common.widget

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * 存储 PagerSlider 的状态数据
 */
class PagerSliderState(
    initialPage: Int = 0,
    pageCount: () -> Int
) {

    /**
     * 保存和恢复 [PagerSliderState] 的 Saver。
     */
    companion object {
        /**
         * Stores only the current page and the count read at save time. The restored state gets a
         * constant count lambda, scroll 0 and empty pageSizes.
         */
        val Saver: Saver<PagerSliderState, Any> =
            listSaver(
                save = { listOf(it.currentPage, it.pageCount) },
                restore = {
                    PagerSliderState(
                        initialPage = it[0] as Int,
                        pageCount = { it[1] as Int }
                    )
                }
            )
    }

    /**
     * True while a snap or page animation runs, and cleared when it completes.
     */
    internal var settling: Boolean = false

    /**
     * Held in state so that swapping the count lambda recomposes any reader of pageCount.
     */
    internal var pageCountState: MutableState<() -> Int> = mutableStateOf(pageCount)

    /**
     * 能响应 Compose 变化的各个 page size
     */
    val pageSizes: SnapshotStateList<IntSize> = mutableStateListOf<IntSize>()

    val pageCount: Int
        get() = pageCountState.value.invoke()


    private val currentPageState = mutableStateOf(initialPage)

    /**
     * 当前显示的 page
     */
    var currentPage: Int
        get() = currentPageState.value
        internal set(value) {
            currentPageState.value = value
        }


    private val scrollState = mutableStateOf(0f)

    /**
     * Page 的滑动位置
     */
    var scroll: Float
        get() = scrollState.value
        set(value) {
            scrollState.value = value
        }

    private val pageSpacingPxState = mutableStateOf(0f)
    internal var pageSpacingPx: Float
        get() = pageSpacingPxState.value
        set(value) {
            pageSpacingPxState.value = value
        }

    /**
     * Returns 0 for an index that has no measured size. For widths 100, 120 and 140 with spacing
     * 8, page 2 gives 100 + 120 + round(2 × 8) = 236.
     */
    fun sumPageWidth(page: Int): Int {
        if (page !in 0..pageSizes.lastIndex) return 0
        var width = 0
        // 前面几个 page 的宽度
        for (i in 0 until page) {
            width += pageSizes[i].width
        }
        // 前面几个 page 的间距
        width += (page * pageSpacingPx).roundToInt()
        return width
    }


    /**
     * 滚动到指定的 page
     */
    suspend fun scrollToPage(page: Int) {
        // A target equal to the current page, or outside the page range, returns without
        // animating.
        if (page == currentPage) return
        if (page !in 0 until pageCount) return

        settling = true
        val startScroll = scroll
        // sumPageWidth 已包含间距
        val targetScroll = sumPageWidth(page).toFloat()

        animate(startScroll, targetScroll, 0f) { value, _ ->
            scroll = value
        }
        currentPage = page
        settling = false
    }

    /**
     * 锚点回弹
     */
    internal fun onDragEnd(scope: CoroutineScope) {
        // 锚点回弹
        val pageStartPagePx = sumPageWidth(currentPage)
        // Despite the name, the threshold is a quarter of the current page's width, and pageSizes
        // must contain currentPage. With a start of 236 and a width of 200 the threshold is 50:
        // scroll below 186 goes back, above 286 goes forward, and anything between snaps back to
        // 236.
        val halfPagePx = pageSizes[currentPage].width / 4f
        when {
            scroll < pageStartPagePx - halfPagePx -> {
                // 超过当前 page 四分之一宽的距离，切换到上个 page
                val nextPage = if (currentPage > 0) currentPage - 1 else 0
                // The index is clamped at 0, so on the first page this snaps back to offset 0.
                scope.launch {
                    settling = true
                    animate(scroll, sumPageWidth(nextPage).toFloat(), 0f) { value, _ ->
                        scroll = value
                    }
                    currentPage = nextPage
                    settling = false
                }
            }

            scroll > pageStartPagePx + halfPagePx -> {
                // 超过当前 page 四分之一宽的距离，切换到下个 page
                val nextPage = if (currentPage < pageCount - 1) currentPage + 1 else pageCount - 1
                // On the last page the index stays at pageCount - 1, so this snaps back to that
                // page's start.
                scope.launch {
                    settling = true
                    animate(scroll, sumPageWidth(nextPage).toFloat(), 0f) { value, _ ->
                        scroll = value
                    }
                    currentPage = nextPage
                    settling = false
                }
            }

            else -> {
                // 未超过四分之一宽，回弹到当前 page
                scope.launch {
                    settling = true
                    animate(scroll, pageStartPagePx.toFloat(), 0f) { value, _ ->
                        scroll = value
                    }
                    settling = false
                }
            }
        }

    }

}
