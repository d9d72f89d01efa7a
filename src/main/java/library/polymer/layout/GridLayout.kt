/*
 * Shows a PolymerScope's headers, items and footers, or an empty-state slot, in a lazy vertical or
 * horizontal grid chosen by orientation. GridLayout turns the GridSpan into cell settings and an
 * optional max span. It installs a PolymerScroller over the grid state while composed, then copies
 * the grid's position, scrolling and edge flags into polymerState and connection. Both placement
 * functions hand the same slots to content, which puts headers first, so item indices are shifted
 * by the header count.
 */
package library.polymer.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import library.base.IMultiType
import library.extension.OnLaunchFlow
import library.polymer.PolymerScope
import library.polymer.PolymerScroller
import library.widget.orientation.Orientation

/**
 * Slot kinds passed as the first argument of a Fixed span getter, so one function can size
 * headers, items, footers and the empty slot differently.
 */
internal object GridLayout {

    const val SPAN_TYPE_ITEM = 0

    const val SPAN_TYPE_HEADER = 1

    const val SPAN_TYPE_FOOTER = 2

    const val SPAN_TYPE_EMPTY = 3
}

@Composable
fun PolymerScope.GridLayout(
  gridSpan: GridSpan,
  gridState: LazyGridState = rememberLazyGridState(
    initialFirstVisibleItemScrollOffset = if (polymerState.shouldAutoScrollToLast) Int.MAX_VALUE else 0
  )
) {
  // Keyed on null, so the scroller wrapping this gridState is installed once on entering
  // composition and cleared on leaving, leaving polymerState no scroller for a grid that is gone.
  DisposableEffect(null) {
    polymerState.scroller = object : PolymerScroller {
      override val isScrolling: Boolean get() = gridState.isScrollInProgress
      override fun canScrollForward(): Boolean = gridState.canScrollForward
      override fun canScrollBackward(): Boolean = gridState.canScrollBackward
      override suspend fun scrollToItem(index: Int, scrollOffset: Int) {
        gridState.scrollToItem(index, scrollOffset)
      }

      override suspend fun animateScrollToItem(index: Int, scrollOffset: Int) {
        gridState.animateScrollToItem(index, scrollOffset)
      }
    }
    onDispose {
      polymerState.scroller = null
    }
  }

  // Only Fixed yields a max span and span getter; Fixed(3) gives three cells across and headers of
  // span 3, while FixedSize and Adaptive leave both null.
  val (gridCells, maxSpan, spanGetter) = when (gridSpan) {
    is GridSpan.Fixed -> Triple(
      GridCells.Fixed(gridSpan.count),
      gridSpan.count,
      gridSpan.spanGetter
    )

    is GridSpan.FixedSize -> Triple(GridCells.FixedSize(gridSpan.size), null, null)
    is GridSpan.Adaptive -> Triple(GridCells.Adaptive(gridSpan.minSize), null, null)
  }

  // Orientation 0 lays out vertically, any other value horizontally
  if (orientation.orientation == Orientation.VERTICAL) {
    PlaceVertical(gridCells, gridState, maxSpan, spanGetter)
  } else {
    PlaceHorizontal(gridCells, gridState, maxSpan, spanGetter)
  }

  // Each OnLaunchFlow pairs a reader of grid state with a block receiving its value; these two
  // mirror the visible index and offset into polymerState.
  OnLaunchFlow(emitter = { gridState.firstVisibleItemIndex }) {
    polymerState.firstVisibleItemIndex = it
  }

  OnLaunchFlow(emitter = { gridState.firstVisibleItemScrollOffset }) {
    polymerState.firstVisibleItemScrollOffset = it
  }

  OnLaunchFlow(emitter = { items.isEmpty() }) {
    connection.empty = it
  }

  OnLaunchFlow(
    emitter = { gridState.isScrollInProgress }
  ) {
    connection.scrolling = it
  }

  OnLaunchFlow(
    emitter = { gridState.canScrollBackward }
  ) {
    // Backward maps to left on a horizontal grid and to top otherwise; forward below maps to right
    // or bottom the same way.
    if (orientation.orientation == Orientation.HORIZONTAL) {
      connection.canScrollLeft = it
    } else {
      connection.canScrollTop = it
    }
  }

  OnLaunchFlow(
    emitter = { gridState.canScrollForward }
  ) {
    if (orientation.orientation == Orientation.HORIZONTAL) {
      connection.canScrollRight = it
    } else {
      connection.canScrollBottom = it
    }
  }

  // True only while idle, with room left to scroll forward and auto-scroll to last enabled.
  OnLaunchFlow(
    emitter = {
      !gridState.isScrollInProgress && gridState.canScrollForward && polymerState.shouldAutoScrollToLast
    }
  ) {
    if (it) {
      val items = this@GridLayout.items
      if (items.isNotEmpty()) {
        // Headers precede items, so the last item sits at headers.size + lastIndex; with 2 headers
        // and 5 items that is index 6.
        gridState.scrollToItem(this@GridLayout.polymee.headers.size + items.lastIndex)
      }
    }
  }
}

@Composable
private fun PolymerScope.PlaceVertical(
  gridCells: GridCells,
  state: LazyGridState,
  maxSpan: Int?,
  spanGetter: ((Int, Any) -> Int)?
) {
  LazyVerticalGrid(
    columns = gridCells,
    modifier = Modifier
      .fillMaxSize()
      .nestedScroll(connection),
    state = state,
    content = { content(this@PlaceVertical, maxSpan, spanGetter) },
    contentPadding = contentPadding,
    reverseLayout = false,
    verticalArrangement = orientation.verticalArrangement,
    horizontalArrangement = orientation.horizontalArrangement
  )
}

@Composable
private fun PolymerScope.PlaceHorizontal(
  gridCells: GridCells,
  state: LazyGridState,
  maxSpan: Int?,
  spanGetter: ((Int, Any) -> Int)?
) {
  LazyHorizontalGrid(
    rows = gridCells,
    modifier = Modifier
      .fillMaxSize()
      .nestedScroll(connection),
    state = state,
    content = { content(this@PlaceHorizontal, maxSpan, spanGetter) },
    contentPadding = contentPadding,
    reverseLayout = false,
    horizontalArrangement = orientation.horizontalArrangement,
    verticalArrangement = orientation.verticalArrangement
  )
}

/**
 * Emits headers, then the items or a single empty-state slot, then footers; spans come from
 * spanGetter if present, else maxSpan for non-item slots, else one cell.
 */
private fun LazyGridScope.content(
  polymerScope: PolymerScope,
  maxSpan: Int?,
  spanGetter: ((Int, Any) -> Int)?
) {
  val polymee = polymerScope.polymee
  val headers = polymee.headers
  val headerSize = headers.size
  val footers = polymee.footers
  val footerSize = footers.size

  if (headerSize > 0) {
    items(
      count = headerSize,
      span = when {
        spanGetter != null -> { index -> GridItemSpan(spanGetter(GridLayout.SPAN_TYPE_HEADER, index)) }
        maxSpan != null -> { _ -> GridItemSpan(maxSpan) }
        else -> null
      },
      itemContent = { headers[it]() }
    )
  }

  val items = polymerScope.items
  if (items.isEmpty()) {
    val emptyState = polymerScope.emptyState
    if (emptyState.enabled) {
      // Headers or footers block the empty slot unless its flags allow them; one header with
      // showEmptyWithHeaders false shows no empty slot.
      val canPlaceEmptyState = (headerSize == 0 || emptyState.showEmptyWithHeaders)
              && (footerSize == 0 || emptyState.showEmptyWithFooter)
      if (canPlaceEmptyState) {
        item(span = when {
          spanGetter != null -> { { GridItemSpan(spanGetter(GridLayout.SPAN_TYPE_EMPTY, Unit)) } }
          maxSpan != null -> { { GridItemSpan(maxSpan) } }
          else -> null
        }) {
          polymerScope.emptyLayout(polymerScope)
        }
      }
    }
  } else {
    val itemContentMap = polymee.itemContentMap
    for (item in items) {
      // Keys come from item hashCode, so two items with equal hash codes would share a key, which
      // a lazy grid does not accept.
      val key = item.hashCode()
      val classHashCode = item::class.hashCode()
      // Content type separates classes and, for IMultiType, their multiType: class hash 123 with
      // multiType 4 hashes the string 1234.
      val contentType = if (item is IMultiType) {
        "$classHashCode${item.multiType}".hashCode()
      } else {
        classHashCode
      }
      // Without a span getter each item takes the grid's default single cell, even when maxSpan is
      // set.
      val span = if (spanGetter != null) {
        { _: LazyGridItemSpanScope -> GridItemSpan(spanGetter(GridLayout.SPAN_TYPE_ITEM, item)) }
      } else {
        null
      }
      item(
        key = key,
        span = span,
        contentType = contentType
      ) {
        // Content is looked up by class hash; an item whose class has no entry renders nothing.
        val itemContent = itemContentMap[classHashCode]
        if (polymerScope.polymerState.itemAnimation) {
          Box(
            modifier = Modifier
              .animateItem()
          ) {
            itemContent?.invoke(item)
          }
        } else {
          itemContent?.invoke(item)
        }
      }
    }
  }

  if (footerSize > 0) {
    items(
      count = footerSize,
      span = when {
        spanGetter != null -> { index -> GridItemSpan(spanGetter(GridLayout.SPAN_TYPE_FOOTER, index)) }
        maxSpan != null -> { _ -> GridItemSpan(maxSpan) }
        else -> null
      },
      itemContent = { footers[it]() }
    )
  }
}
