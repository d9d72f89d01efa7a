/*
 * Shows paged, token-loaded data in a lazy grid that scrolls vertically or horizontally. The first
 * GridDataBox does the work; the other three overloads fill in its arguments from a model, from an
 * item list, or from both. The first overload watches the grid state and the token data box state
 * together. It starts loading more when the grid rests at its end, and it applies scroll requests
 * that the data box state queues in pendingScroll. The item-list overload builds the grid content
 * itself: a header, then either the items or an empty layout, then a footer.
 */
package library.databox

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import library.extension.OnLaunchFlow
import library.widget.orientation.Orientation
import library.widget.orientation.rememberOrientationVertical

/**
 * Core overload that the other three delegate to. The caller's content lambda is passed unchanged
 * to the grid, and onRequest is handed to TokenDataBox with the same data box state that the
 * effects below read and write.
 */
@Composable
fun GridDataBox(
  cells: GridCells,
  modifier: Modifier,
  orientation: Orientation = rememberOrientationVertical(),
  dataBoxState: TokenDataBoxState = rememberTokenDataBoxState(),
  gridState: LazyGridState = rememberLazyGridState(),
  contentPadding: PaddingValues = PaddingValues(),
  flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
  userScrollEnabled: Boolean = true,
  decorationBox: @Composable BoxScope.(to: @Composable () -> Unit) -> Unit = { it() },
  onRequest: (suspend (token: String?) -> TokenDataBoxResult),
  content: LazyGridScope.() -> Unit,
) {
  // Image decoding pauses while the grid is being scrolled by any means, since the check reads
  // only isScrollInProgress.
  PauseImageDecodeWhileScrolling { gridState.isScrollInProgress }
  OnLaunchFlow(emitter = {
    // Loading more starts only when the grid is at its end and is not scrolling. A list too short
    // to fill the viewport is already at its end, so it also triggers loading more from here.
    dataBoxState.loadMoreEnabled && dataBoxState.hasMore && !gridState.isScrollInProgress && !gridState.canScrollForward
  }) {
    // Waits past the 200 ms that startLoadingMore refuses after a finish, as ListDataBox does: a
    // short grid is at its end as soon as the first page finishes.
    if (it) { delay(220); dataBoxState.startLoadingMore() }
  }
  // Reacts to each new pendingScroll value and ignores a null one. A request is run only after any
  // scroll in progress has finished.
  OnLaunchFlow(emitter = {
    dataBoxState.pendingScroll
  }) { it?.also { p ->
    // Wait until any running scroll has settled before applying the requested one
    snapshotFlow { gridState.isScrollInProgress }.first { inProgress -> !inProgress }
    // Offsets are handled differently by the two request types. ScrollToItem puts item index at
    // offset pixels from the viewport start. ScrollBy moves the grid by offset pixels from where
    // it is now.
    try {
      when (p) {
        is PendingScroll.ScrollToItem -> if (p.animate) gridState.animateScrollToItem(p.index, p.offset) else gridState.scrollToItem(p.index, p.offset)
        is PendingScroll.ScrollBy -> if (p.animate) gridState.animateScrollBy(p.offset) else gridState.scrollBy(p.offset)
      }
    } catch (e: Exception) {
      // A failed scroll still clears the request below
    }
    // Cleared after every attempt, whether the scroll ran or failed, so the same request is never
    // applied twice. A newer request set meanwhile is kept, so it runs next.
    if (dataBoxState.pendingScroll === p) dataBoxState.pendingScroll = null
  } }
  // decorationBox receives the grid as its argument and decides where to place it. The default
  // just calls it, so the grid sits alone inside the TokenDataBox.
  TokenDataBox(modifier, dataBoxState, onRequest) { decorationBox {
    // An orientation value of 0 selects a vertical grid, and any other value selects a horizontal
    // one. Both grids take the same state, padding, fling and arrangement arguments.
    if (orientation.orientation == 0) {
      LazyVerticalGrid(
        columns = cells,
        modifier = Modifier.fillMaxSize(),
        content = content,
        state = gridState,
        contentPadding = contentPadding,
        reverseLayout = false,
        verticalArrangement = orientation.verticalArrangement,
        horizontalArrangement = orientation.horizontalArrangement,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
      )
    } else {
      // In this branch cells describes rows instead of columns, so the same GridCells value sets
      // the row count of a grid that scrolls sideways.
      LazyHorizontalGrid(
        rows = cells,
        modifier = Modifier.fillMaxSize(),
        content = content,
        state = gridState,
        contentPadding = contentPadding,
        reverseLayout = false,
        horizontalArrangement = orientation.horizontalArrangement,
        verticalArrangement = orientation.verticalArrangement,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
      )
    }
  } }
}

/**
 * Takes state, grid position and the request function from a model. Those values therefore outlive
 * this composable, and the caller still supplies the whole grid content.
 */
@Composable
fun <T> GridDataBox(
  model: GridDataBoxModel<T>,
  cells: GridCells,
  modifier: Modifier,
  orientation: Orientation = rememberOrientationVertical(),
  contentPadding: PaddingValues = PaddingValues(),
  flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
  userScrollEnabled: Boolean = true,
  decorationBox: @Composable BoxScope.(to: @Composable () -> Unit) -> Unit = { it() },
  content: LazyGridScope.() -> Unit,
) {
  GridDataBox(
    cells = cells,
    modifier = modifier,
    orientation = orientation,
    dataBoxState = model.dataBoxState,
    gridState = model.gridState,
    contentPadding = contentPadding,
    flingBehavior = flingBehavior,
    userScrollEnabled = userScrollEnabled,
    decorationBox = decorationBox,
    onRequest = model::onRequest,
    content = content,
  )
}

/**
 * Builds the grid content from a plain list. Loading, scrolling and paging still run through the
 * core overload. By default each item's key is its hashCode, so two equal items get the same key.
 * A lazy grid does not accept duplicate keys, so lists that may hold equal items need their own
 * itemKey.
 */
@Composable
fun <T> GridDataBox(
  items: List<T>,
  cells: GridCells,
  modifier: Modifier,
  orientation: Orientation = rememberOrientationVertical(),
  dataBoxState: TokenDataBoxState = rememberTokenDataBoxState(),
  gridState: LazyGridState = rememberLazyGridState(),
  emptyState: EmptyState = rememberEmptyState(),
  emptyLayout: @Composable () -> Unit = { EmptyLayout(orientation, dataBoxState, emptyState) },
  contentPadding: PaddingValues = PaddingValues(),
  flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
  userScrollEnabled: Boolean = true,
  decorationBox: @Composable BoxScope.(to: @Composable () -> Unit) -> Unit = { it() },
  onRequest: (suspend (token: String?) -> TokenDataBoxResult),
  headerSpan: (LazyGridItemSpanScope.() -> GridItemSpan)? = null,
  headerContent: (@Composable LazyGridItemScope.() -> Unit)? = null,
  footerSpan: (LazyGridItemSpanScope.() -> GridItemSpan)? = null,
  footerContent: (@Composable LazyGridItemScope.() -> Unit)? = null,
  itemKey: ((T) -> Any) = { it.hashCode() },
  itemContentType: ((T) -> Any?) = { null },
  itemSpan: (LazyGridItemSpanScope.(T) -> GridItemSpan)? = null,
  itemContent: @Composable LazyGridItemScope.(T) -> Unit,
) {
  // The content lambda reads items by index and counts them with list.size. Both therefore refer
  // to this one list.
  val list = items.toList()
  // Content order is header, then either the items or the empty layout, then the footer. The
  // header and footer keys are hashes of fixed strings, so they stay the same across
  // recompositions.
  val content: LazyGridScope.() -> Unit = {
    if (headerContent != null) item(key = "header".hashCode(), span = headerSpan, contentType = "header", content = headerContent)
    if (list.isEmpty()) {
      // The empty layout fills a whole line of the grid. For example, with three columns
      // maxLineSpan is 3, so it is not squeezed into one cell. Nothing is shown for an empty list
      // when emptyState is disabled.
      if (emptyState.enabled) item(key = "emptyLayout".hashCode(), span = { GridItemSpan(maxLineSpan) }, contentType = "emptyLayout") { emptyLayout() }
    } else items(list.size, { itemKey(list[it]) }, if (itemSpan != null) { { index -> itemSpan(list[index]) } } else null, { itemContentType(list[it]) }) {
      itemContent(list[it])
    }
    if (footerContent != null) item(key = "footer".hashCode(), span = footerSpan, contentType = "footer", content = footerContent)
  }
  GridDataBox(
    cells = cells,
    modifier = modifier,
    orientation = orientation,
    dataBoxState = dataBoxState,
    gridState = gridState,
    contentPadding = contentPadding,
    flingBehavior = flingBehavior,
    userScrollEnabled = userScrollEnabled,
    decorationBox = decorationBox,
    onRequest = onRequest,
    content = content,
  )
}

/**
 * Combines the model with the item-list overload. Items come from model.data, the empty layout
 * defaults to the model's own states, and the model's onRequest loads the pages.
 */
@Composable
fun <T> GridDataBox(
  model: GridDataBoxModel<T>,
  cells: GridCells,
  modifier: Modifier,
  orientation: Orientation = rememberOrientationVertical(),
  emptyLayout: @Composable () -> Unit = { EmptyLayout(orientation, model.dataBoxState, model.emptyState) },
  contentPadding: PaddingValues = PaddingValues(),
  flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
  userScrollEnabled: Boolean = true,
  decorationBox: @Composable BoxScope.(to: @Composable () -> Unit) -> Unit = { it() },
  headerSpan: (LazyGridItemSpanScope.() -> GridItemSpan)? = null,
  headerContent: (@Composable LazyGridItemScope.() -> Unit)? = null,
  footerSpan: (LazyGridItemSpanScope.() -> GridItemSpan)? = null,
  footerContent: (@Composable LazyGridItemScope.() -> Unit)? = null,
  itemKey: ((T) -> Any) = { it.hashCode() },
  itemContentType: ((T) -> Any?) = { null },
  itemSpan: (LazyGridItemSpanScope.(item: T) -> GridItemSpan)? = null,
  itemContent: @Composable LazyGridItemScope.(T) -> Unit,
) {
  GridDataBox(
    items = model.data,
    cells = cells,
    modifier = modifier,
    orientation = orientation,
    dataBoxState = model.dataBoxState,
    gridState = model.gridState,
    emptyState = model.emptyState,
    emptyLayout = emptyLayout,
    contentPadding = contentPadding,
    flingBehavior = flingBehavior,
    userScrollEnabled = userScrollEnabled,
    decorationBox = decorationBox,
    onRequest = model::onRequest,
    headerSpan = headerSpan,
    headerContent = headerContent,
    footerSpan = footerSpan,
    footerContent = footerContent,
    itemKey = itemKey,
    itemContentType = itemContentType,
    itemSpan = itemSpan,
    itemContent = itemContent,
  )
}
