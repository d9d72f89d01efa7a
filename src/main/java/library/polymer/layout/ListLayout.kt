/*
 * Renders a PolymerScope's items as a lazy vertical or horizontal list and keeps shared scroll
 * state in step with that list. ListLayout puts a PolymerScroller on polymerState while it is
 * composed and picks LazyColumn or LazyRow by orientation. Through OnLaunchFlow, it hooks values
 * read from listState into polymerState and the nested scroll connection. content fills the list
 * in order: headers, then either the empty layout or the items with optional sticky headers, then
 * footers.
 */
package library.polymer.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.tooling.preview.Preview

import library.base.IMultiType
import library.extension.OnLaunchFlow
import library.polymer.Polymee
import library.polymer.PolymerScope
import library.polymer.PolymerScopeImpl
import library.polymer.PolymerScroller

/**
 * Base on [PolymerScope], it will draw a scroll list.
 */
@Composable
public fun PolymerScope.ListLayout(
    listState: LazyListState = rememberLazyListState(
        initialFirstVisibleItemScrollOffset = if (polymerState.shouldAutoScrollToLast) Int.MAX_VALUE else 0
    )
) {
    // The constant key runs this effect once while the layout stays composed. onDispose clears the
    // scroller so polymerState never keeps one that points at a list that has left composition.
    DisposableEffect(null) {
        // Each of the five members delegates straight to listState, so callers of
        // polymerState.scroller drive this exact list.
        polymerState.scroller = object : PolymerScroller {
            override val isScrolling: Boolean get() = listState.isScrollInProgress
            override fun canScrollForward(): Boolean = listState.canScrollForward
            override fun canScrollBackward(): Boolean = listState.canScrollBackward
            override suspend fun scrollToItem(index: Int, scrollOffset: Int) = listState.scrollToItem(index, scrollOffset)
            override suspend fun animateScrollToItem(index: Int, scrollOffset: Int) = listState.animateScrollToItem(
                index,
                scrollOffset
            )
        }
        onDispose {
            polymerState.scroller = null
        }
    }
    // 0 is the vertical orientation
    if (orientation.orientation == 0) PlaceVertical(listState)
    else PlaceHorizontal(listState)
    // Saving state
    OnLaunchFlow(null, { listState.firstVisibleItemIndex }) {
        // Index and offset are stored separately, so polymerState holds the full scroll position
        // as two values.
        polymerState.firstVisibleItemIndex = it
    }
    OnLaunchFlow(null, { listState.firstVisibleItemScrollOffset }) {
        polymerState.firstVisibleItemScrollOffset = it
    }

    // Connection state
    OnLaunchFlow(null, { items.isEmpty() }) {
        connection.empty = it
    }
    OnLaunchFlow(null, { listState.isScrollInProgress }) {
        connection.scrolling = it
    }
    OnLaunchFlow(null, { listState.canScrollBackward }) {
        // Only orientation 1 feeds the left and right flags. Any other value, including 0 for
        // vertical, feeds the top and bottom flags.
        if (orientation.orientation == 1)
            connection.canScrollLeft = it
        else
            connection.canScrollTop = it
    }
    OnLaunchFlow(null, { listState.canScrollForward }) {
        if (orientation.orientation == 1)
            connection.canScrollRight = it
        else
            connection.canScrollBottom = it
    }

    // Auto scroll
    OnLaunchFlow(null, {
        // Auto scroll fires only when the list is idle, has room left to scroll forward and the
        // state asks for it, so it never interrupts a drag or fling.
        !listState.isScrollInProgress &&
                listState.canScrollForward &&
                polymerState.shouldAutoScrollToLast
    }) {
        // The check for items skips the empty layout. The target counts headers and sticky headers
        // laid out before the last item, and skips the footers after it.
        if (it && items.isNotEmpty()) {
            // Example: 2 headers, 10 items and 3 footers give 15 entries, so the target is 15 - 1
            // - 3 = 11, the last item, since headers take indices 0 and 1. coerceAtLeast keeps the
            // index from going negative.
            listState.scrollToItem(
                (listState.layoutInfo.totalItemsCount - 1 - polymee.footers.size).coerceAtLeast(0)
            )
        }
    }
}

@Composable
private fun PolymerScope.PlaceVertical(
    scrollState: LazyListState
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(connection, dispatcher),
        state = scrollState,
        contentPadding = contentPadding,
        verticalArrangement = orientation.verticalArrangement,
        horizontalAlignment = orientation.horizontalAlignment,
    ) {
        content(this@PlaceVertical)
    }
}

@Composable
private fun PolymerScope.PlaceHorizontal(
    scrollState: LazyListState
    ) {
    LazyRow(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(connection, dispatcher),
        state = scrollState,
        contentPadding = contentPadding,
        horizontalArrangement = orientation.horizontalArrangement,
        verticalAlignment = orientation.verticalAlignment,
    ) {
        content(this@PlaceHorizontal)
    }
}

/**
 * Emission order sets the lazy indices that ListLayout's auto-scroll target depends on: headers
 * come first and footers come last.
 */
private fun LazyListScope.content(polymerScope: PolymerScope) {
    val polymee = polymerScope.polymee
    val stickyHeaderBuilder = polymee.stickyHeader
    val headers = polymee.headers
    val headerSize = headers.size
    val footers = polymee.footers
    val footerSize = footers.size

    if (headerSize > 0) {
        items(headerSize) { headers[it].invoke() }
    }

    val items = polymerScope.items
    if (items.isEmpty()) {
        val emptyState = polymerScope.emptyState
        if (emptyState.enabled) {
            // Example: one header with showEmptyWithHeaders false gives false, so nothing shows
            // even though enabled is true. With no headers or footers, enabled alone decides.
            val showEmpty = ((headerSize == 0) || emptyState.showEmptyWithHeaders) &&
                    ((footerSize == 0) || emptyState.showEmptyWithFooter)
            if (showEmpty) {
                item {
                    polymerScope.emptyLayout.invoke(polymerScope)
                }
            }
        }
    } else {
        val contentMap = polymee.itemContentMap
        if (stickyHeaderBuilder != null) {
            val headerCreator = stickyHeaderBuilder.first
            val draw = stickyHeaderBuilder.second
            // Holds the last emitted header. A sticky header is added only when an item's header
            // value is non-null and differs from the previous one, so runs of equal values share
            // one header.
            var header: Any? = null
            items.forEach { item ->
                val h = headerCreator(item)
                if (h != null && h != header) {
                    stickyHeader(key = h, contentType = null) { draw(h) }
                    header = h
                }
                // The item's own hashCode is its lazy key, and its class hash selects the content
                // registered in contentMap.
                val itemKey = item.hashCode()
                val itemType = item::class.hashCode()
                // Items of one class that return different multiType values get different content
                // types, so Compose reuses compositions only between items of the same class and
                // multiType. The contentMap lookup still uses only the class hash.
                val targetItemType = (if (item is IMultiType) "$itemType${item.multiType}" else itemType).hashCode()
                item(key = itemKey, contentType = targetItemType) {
                    contentMap[itemType]?.invoke(item)
                }
            }
        } else items.forEach { item ->
            val itemKey = item.hashCode()
            val itemType = item::class.hashCode()
            val targetItemType = (if (item is IMultiType) "$itemType${item.multiType}" else itemType).hashCode()
            item(key = itemKey, contentType = targetItemType) {
                val itemContent = contentMap[itemType]
                // When itemAnimation is on, the content is wrapped in a Box carrying animateItem,
                // so placement changes animate. The sticky-header branch above does not add this
                // wrapper.
                if (polymerScope.polymerState.itemAnimation)
                    Box(
                        modifier = Modifier.animateItem(),
                        content = { itemContent?.invoke(item) },
                        contentAlignment = Alignment.TopStart,
                    )
                else itemContent?.invoke(item)
            }
        }
    }

    // Footers use their own items block after all data, which keeps them at the end even when the
    // empty layout is shown.
    if (footerSize > 0) {
        this.items(footerSize) { footers[it].invoke() }
    }
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    // Ten string items, "0" through "9", in a snapshot state list so that edits would recompose
    // the preview.
    val items = remember { Array(10) { "$it" }.toList().toMutableStateList() }
    val polymee = remember {
        Polymee().apply {
            register<String> { data ->
                BasicText("$data")
            }
        }
    }
    // Calls PlaceVertical directly, which skips ListLayout's scroller registration and state
    // flows.
    PolymerScopeImpl(
        items = items,
        polymee = polymee
    ).PlaceVertical(rememberLazyListState())
}
