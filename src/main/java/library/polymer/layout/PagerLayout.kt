/*
 * Shows the scope's items in a Pager, one item per page, and keeps the scope's shared state in
 * step with the pager. It first puts a scroller adapter into polymerState, then draws each page
 * with the composable that polymee.itemContentMap holds for the item's class. The OnLaunchFlow
 * pairs that follow each watch one pager or item value and push it into polymerState or the
 * nested-scroll connection: current page, emptiness, scrolling, edge reachability and the jump to
 * the last page.
 */
package library.polymer.layout

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import library.extension.OnLaunchFlow
import library.polymer.PolymerScope
import library.polymer.PolymerScroller
import library.widget.pager.Pager

@Composable
fun PolymerScope.PagerLayout(
    pagerState: PagerState =
        rememberPagerState(
            pageCount = { if (items.isEmpty() && emptyState.enabled) 1 else items.size }
        ),
    beyondBoundsPageCount: Int = 2,
    lazyLaunch: Boolean = true
) {

    val polymerState = this.polymerState
    // Adapts pagerState to PolymerScroller. The Int offset is in pixels, so it is applied as a
    // scroll after moving to the page.
    polymerState.scroller = remember {
        object : PolymerScroller {
            override val isScrolling: Boolean
                get() = pagerState.isScrollInProgress
            override fun canScrollForward(): Boolean = pagerState.canScrollForward
            override fun canScrollBackward(): Boolean = pagerState.canScrollBackward
            override suspend fun scrollToItem(index: Int, scrollOffset: Int) {
                pagerState.scrollToPage(index)
                // The offset is applied after the page snap, so it counts from the start of the
                // target page, and a zero offset skips the extra scroll.
                if (scrollOffset != 0) pagerState.scrollBy(scrollOffset.toFloat())
            }
            override suspend fun animateScrollToItem(index: Int, scrollOffset: Int) {
                pagerState.animateScrollToPage(index)
                if (scrollOffset != 0) pagerState.animateScrollBy(scrollOffset.toFloat())
            }
        }
    }


    val orientation = this.orientation

    val modifier = Modifier
        .fillMaxSize()
        .nestedScroll(connection)

    Pager(
        state = pagerState,
        modifier = modifier,
        orientation = orientation.orientation,
        contentPadding = contentPadding,
        pageContent = { i ->
            if (items.isNotEmpty()) {
                // When items is not empty the page count equals items.size, so the page index i is
                // also the item index.
                val item = items[i]
                // The key is the hash of the item's runtime class, so a page whose item class has
                // no entry stays blank.
                val coreComposable = polymee.itemContentMap[item::class.hashCode()]
                coreComposable?.invoke(item)
            } else if (emptyState.enabled) {
                emptyLayout(this@PagerLayout)
            }
        },
        beyondBoundsPageCount = beyondBoundsPageCount,
        lazyLaunch = lazyLaunch
    )

    OnLaunchFlow(emitter = remember(pagerState) {
        { pagerState.currentPage }
    }, observer = remember(this) {
        {
            // The current page is reported as the first visible item index.
            polymerState.firstVisibleItemIndex = it
        }
    })

    OnLaunchFlow(emitter = remember(this) {
        {
            items.isEmpty()
        }
    }, observer = remember(this) {
        {
            connection.empty = it
        }
    })

    OnLaunchFlow(emitter = remember(pagerState) {
        {
            pagerState.isScrollInProgress
        }
    }, observer = remember(this) {
        {
            connection.scrolling = it
        }
    })

    // orientation value 1 is horizontal
    OnLaunchFlow(emitter = remember(pagerState) {
        {
            pagerState.canScrollBackward
        }
    }, observer = remember(orientation, this) {
        {
            // Orientation chooses which pair of edge flags on the connection gets the reachability
            // values, left or top for the backward edge.
            if (orientation.orientation == 1) {
                connection.canScrollLeft = it
            } else {
                connection.canScrollTop = it
            }
        }
    })

    OnLaunchFlow(emitter = remember(pagerState) {
        {
            pagerState.canScrollForward
        }
    }, observer = remember(orientation, this) {
        {
            if (orientation.orientation == 1) {
                connection.canScrollRight = it
            } else {
                connection.canScrollBottom = it
            }
        }
    })


    OnLaunchFlow(emitter = remember(pagerState, this) {
        {
            // This is true only while the pager is idle, not yet at the last page, and auto-scroll
            // to the last item is requested.
            !pagerState.isScrollInProgress &&
                    pagerState.canScrollForward &&
                    polymerState.shouldAutoScrollToLast
        }
    }, observer = remember(pagerState, this) {
        {
            // The emptiness check matters because lastIndex is -1 on an empty list. With 10 items
            // the pager snaps to page 9.
            if(it && items.isNotEmpty()){
                pagerState.scrollToPage(items.lastIndex)
            }
        }
    })
}
