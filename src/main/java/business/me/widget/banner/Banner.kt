/*
 * `Banner` wraps the Foundation `HorizontalPager` or `VerticalPager` around a `PagerState` that is
 * seeded from the index saved in `BannerState`. One `LaunchedEffect` copies the pager's current
 * page and offset fraction back into that `BannerState`, where indicators and content
 * transformations can read them. A second effect advances the pages on a timer. Each page is
 * wrapped in a `Box` that carries the transformation modifier, and a `BannerScopeImpl` gives the
 * content both that `BoxScope` and the page index.
 */
package business.me.widget.banner

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Scope of one banner page: the page's Box, and [index] of its item.
 */
interface BannerScope : BoxScope {
    val index: Int
}

/**
 * `BoxScope` calls such as `align` are delegated to the page's own `Box` scope, and `index` is
 * added on top.
 */
private class BannerScopeImpl(boxScope: BoxScope, override val index: Int) : BannerScope, BoxScope by boxScope

/**
 * 轮播: one page per item, each drawn by [content] in a [BannerScope]. With [autoScroll] and more than
 * one page it moves to the next page every [autoScrollTime] ms, back to the first after the last,
 * and waits while the user drags. [state] follows the selected page and the drag offset.
 */
@Composable
fun Banner(
    pageCount: Int,
    modifier: Modifier = Modifier,
    state: BannerState = rememberBannerState(),
    orientation: Orientation = Orientation.Horizontal,
    autoScroll: Boolean = true,
    autoScrollTime: Long = 3000L,
    bannerKey: (index: Int) -> Any = { index -> index },
    clip: Boolean = true,
    contentTransformation: PagerContentTransformation = NoPagerContentTransformation,
    content: @Composable BannerScope.() -> Unit,
) {
    // The saved index is clamped into range. For example, a saved index of 5 with 3 pages starts
    // at page 2. With 0 pages, `coerceAtLeast(0)` turns the range into 0..0 rather than 0..-1,
    // which `coerceIn` would reject.
    val pagerState = rememberPagerState(initialPage = state.currSelectIndex.coerceIn(0, (pageCount - 1).coerceAtLeast(0))) { pageCount }

    LaunchedEffect(pagerState) {
        // `snapshotFlow` emits again whenever either value changes. During a drag it therefore
        // updates `offsetPercent` continuously, not just when the page changes.
        snapshotFlow { pagerState.currentPage to pagerState.currentPageOffsetFraction }
            .collect { (page, fraction) ->
                state.currSelectIndex = page
                state.offsetPercent = fraction
            }
    }

    if (autoScroll && pageCount > 1) {
        // The loop restarts whenever the pager state, the page count or the interval changes. The
        // `% pageCount` wraps the index: with 3 pages, page 2 goes back to page 0.
        LaunchedEffect(pagerState, pageCount, autoScrollTime) {
            while (true) {
                delay(autoScrollTime)
                // A tick that lands while the user is dragging is skipped, so auto-scroll does not
                // fight the gesture.
                if (!pagerState.isScrollInProgress) {
                    try {
                        pagerState.animateScrollToPage((pagerState.currentPage + 1) % pageCount)
                    } catch (e: CancellationException) {
                        // An animation interrupted by user scrolling throws
                        // `CancellationException`. `ensureActive` rethrows only if the effect
                        // itself was cancelled; otherwise the loop carries on to the next tick.
                        ensureActive()
                    }
                }
            }
        }
    }

    val pagerModifier = if (clip) modifier.clipToBounds() else modifier
    val pageContent: @Composable (Int) -> Unit = { page ->
        Box(
            modifier = contentTransformation.transformation(state, ComposePagerScope(page), Modifier.fillMaxSize())
        ) {
            BannerScopeImpl(this, page).content()
        }
    }
    BannerPager(pagerState, orientation, pagerModifier, bannerKey, pageContent)
}

@Composable
private fun BannerPager(
    pagerState: PagerState,
    orientation: Orientation,
    modifier: Modifier,
    bannerKey: (index: Int) -> Any,
    pageContent: @Composable (Int) -> Unit,
) {
    // Any orientation other than `Vertical` falls through to a horizontal pager.
    if (orientation == Orientation.Vertical) {
        VerticalPager(state = pagerState, modifier = modifier, key = bannerKey) { pageContent(it) }
    } else {
        HorizontalPager(state = pagerState, modifier = modifier, key = bannerKey) { pageContent(it) }
    }
}
