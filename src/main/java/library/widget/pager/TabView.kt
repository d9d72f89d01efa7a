/*
 * Draws a horizontal row of pager tabs and keeps the selected tab visible when the row scrolls.
 * Each tab records its measured offset and width into a shared TabScrollMetrics through
 * trackTabPosition, and the row records its own visible width. SyncTabScrollWithPager reads those
 * values whenever the pager's current page changes and calls scrollTabIntoView to animate the
 * row's ScrollState. Clicking a tab jumps the pager with scrollToPage, which changes currentPage
 * and so drives the sync again.
 */
package library.widget.pager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Restarts the scroll sync whenever the current page, the viewport width, the scroll range or the
 * number of tracked offsets changes, so a tab that is measured late is still revealed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SyncTabScrollWithPager(
    pagerState: PagerState,
    tabScrollState: ScrollState,
    metrics: TabScrollMetrics,
    needScroll: Boolean
) {
    LaunchedEffect(
        pagerState.currentPage,
        metrics.viewportWidth,
        tabScrollState.maxValue,
        metrics.offsets.size
    ) {
        // With scrolling off or no tabs, there is nothing to bring into view.
        if (!needScroll || metrics.offsets.isEmpty()) return@LaunchedEffect
        // Clamps the page to a valid tab index, so a pager with more pages than tabs reveals the
        // last tab instead of indexing past the arrays.
        val page = pagerState.currentPage.coerceIn(0, metrics.offsets.lastIndex)
        // Retry a few frames while the tab or viewport has not been measured yet
        repeat(5) {
            if (scrollTabIntoView(tabScrollState, page, metrics)) return@LaunchedEffect
            delay(16L)
        }
    }
}

/**
 * Returns false only when the tab or the viewport still has zero or negative width, which makes
 * the caller wait a frame and try again; any other case returns true, even when no scroll is
 * needed.
 */
private suspend fun scrollTabIntoView(scrollState: ScrollState, index: Int, metrics: TabScrollMetrics): Boolean {
    val left = metrics.offsets[index]
    val width = metrics.widths[index]
    if (width <= 0 || metrics.viewportWidth <= 0) return false
    val right = left + width
    val visibleLeft = scrollState.value
    val visibleRight = visibleLeft + metrics.viewportWidth
    // Example: viewport 300 scrolled to 100 shows 100..400; a tab at 380 with width 60 ends at 440
    // and gives target 140, aligning its right edge. A tab at 50 with width 60 gives target 50,
    // aligning its left edge. The right edge is checked first, so a tab wider than the viewport
    // ends up right-aligned.
    val target = when {
        right > visibleRight -> right - metrics.viewportWidth
        left < visibleLeft -> left
        else -> visibleLeft
    }.coerceIn(0, scrollState.maxValue)
    // Skips the animation when the tab already fits inside the visible range.
    if (target != visibleLeft) {
        scrollState.animateScrollTo(target)
    }
    return true
}

/**
 * Stores each tab's x position in the row's own content coordinates, so it can be compared
 * directly with the scroll value. Because this runs before the padding in the tab's modifier
 * chain, the stored width includes that padding.
 */
private fun Modifier.trackTabPosition(index: Int, metrics: TabScrollMetrics): Modifier =
    onGloballyPositioned { coordinates ->
        metrics.offsets[index] = coordinates.positionInParent().x.roundToInt()
        metrics.widths[index] = coordinates.size.width
    }

/**
 * Shows one tab per name. Either tabContent draws each tab, or a text label with a fixed-size
 * indicator bar below it is used. When contentCentered is true, the row fills the width and spaces
 * tabs evenly, and scrolling and the sync are both turned off.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TabView(
    tabNames: List<String>,
    pagerState: PagerState,
    scope: CoroutineScope,
    modifier: Modifier = Modifier,
    tabModifier: Modifier = Modifier,
    needScroll: Boolean = true,
    contentCentered: Boolean = false,
    selectTextColor: Color = darkTextColor,
    selectTextSize: TextUnit = 18.sp,
    unselectTextColor: Color = middleTextColor,
    unselectTextSize: TextUnit = 16.sp,
    tabPadding: Dp = 12.dp,
    textPadding: Dp = 0.dp,
    tabColor: List<Color> = listOf(themeColorPurple),
    tabWidth: Dp = 12.dp,
    onTabClick: ((index: Int, isSelected: Boolean) -> Boolean)? = null,
    tabContent: (@Composable (index: Int, isSelected: Boolean, tabName: String) -> Unit)? = null
) {
    val scrollState = rememberScrollState()
    // Keyed on the tab count, so the offset and width storage is rebuilt whenever the number of
    // tabs changes and indices stay in range.
    val metrics = remember(tabNames.size) { TabScrollMetrics(tabNames.size) }
    SyncTabScrollWithPager(pagerState, scrollState, metrics, needScroll = needScroll && !contentCentered)

    // onSizeChanged sits before horizontalScroll, so it reports the visible width rather than the
    // full scrollable content width.
    val tabRowModifier = if (needScroll && !contentCentered) {
        modifier
            .onSizeChanged { metrics.viewportWidth = it.width }
            .horizontalScroll(scrollState)
    } else if (contentCentered) {
        modifier.fillMaxWidth()
    } else {
        modifier
    }
    Row(
        modifier = tabRowModifier,
        horizontalArrangement = if (contentCentered) {
            Arrangement.spacedBy(tabPadding, Alignment.CenterHorizontally)
        } else {
            Arrangement.Start
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabNames.forEachIndexed { index, title ->
            val isSelected = pagerState.currentPage == index
            val tabItemModifier = tabModifier
                .trackTabPosition(index, metrics)
                .then(
                    if (contentCentered) {
                        Modifier
                    } else {
                        // Adds the gap at the start of every tab except the first, plus a trailing
                        // gap after the last tab only. For three tabs this gives 0|A|12|B|12|C|12
                        // with the default padding.
                        Modifier
                            .padding(
                                start = if (index != 0) tabPadding else 0.dp,
                                end = if (index != tabNames.size - 1) 0.dp else tabPadding
                            )
                    }
                )
                .noIndicationClickable {
                    // A handler that returns true takes over the click; when there is no handler
                    // or it returns false, the pager jumps to the tab without animation.
                    if (onTabClick == null || !onTabClick(index, isSelected)) {
                        scope.launch { pagerState.scrollToPage(index) }
                    }
                }

            Column(
                modifier = tabItemModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (tabContent != null) {
                    tabContent(index, isSelected, title)
                } else {
                    Text(
                        text = title,
                        modifier = Modifier.padding(vertical = textPadding),
                        color = if (isSelected) selectTextColor else unselectTextColor,
                        fontSize = if (isSelected) selectTextSize else unselectTextSize,
                        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                    )
                    // The bar is always laid out to reserve its 3dp height and is only filled for
                    // the selected tab, so tab heights stay the same when the selection changes.
                    Box(
                        modifier = Modifier
                            .padding(top = 1.dp)
                            .size(tabWidth, 3.dp)
                            .then(
                                if (isSelected)
                                    Modifier.background(tabColor, RoundedCornerShape(1.5.dp))
                                else
                                    Modifier
                            )
                    )
                }
            }
        }
    }
}

/**
 * A simpler variant that resolves tab labels from string resources and uses fixed text sizes and
 * indicator styling, with no centered mode or click callback.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TabViewRes(
    tabNames: List<StringResource>,
    pagerState: PagerState,
    scope: CoroutineScope,
    modifier: Modifier = Modifier,
    tabModifier: Modifier = Modifier,
    needScroll: Boolean = true,
    selectTextColor: Color = darkTextColor,
    unselectTextColor: Color = middleTextColor,
    tabPadding: Dp = 12.dp
) {
    val scrollState = rememberScrollState()
    val metrics = remember(tabNames.size) { TabScrollMetrics(tabNames.size) }
    SyncTabScrollWithPager(pagerState, scrollState, metrics, needScroll)

    // Scrolling and the sync depend only on needScroll here, since this variant has no centered
    // layout.
    val tabRowModifier = if (needScroll) {
        modifier
            .onSizeChanged { metrics.viewportWidth = it.width }
            .horizontalScroll(scrollState)
    } else {
        modifier
    }
    Row(
        modifier = tabRowModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabNames.forEachIndexed { index, title ->
            val isSelected = pagerState.currentPage == index
            val tabItemModifier = tabModifier
                .trackTabPosition(index, metrics)
                .padding(
                    start = if (index != 0) tabPadding else 0.dp,
                    end = if (index != tabNames.size - 1) 0.dp else tabPadding
                )
                .noIndicationClickable {
                    scope.launch { pagerState.scrollToPage(index) }
                }

            Column(
                modifier = tabItemModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(title),
                    color = if (isSelected) selectTextColor else unselectTextColor,
                    fontSize = if (isSelected) 18.sp else 16.sp,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                )
                // The indicator is composed only for the selected tab, so unselected tabs contain
                // just their label.
                if (isSelected) {
                    Box(
                        modifier = Modifier
                            .padding(top = 1.dp)
                            .size(12.dp, 3.dp)
                            .background(themeColor, RoundedCornerShape(1.5.dp))
                    )
                }
            }
        }
    }
}
