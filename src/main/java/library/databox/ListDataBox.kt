/*
 * Shows a paged list inside TokenDataBox as a LazyColumn or LazyRow, asks dataBoxState to load
 * more once the user stops at the end, and applies scrolls queued in dataBoxState.pendingScroll.
 * The first overload does all the work: it derives the load-more trigger from dataBoxState and
 * listState, runs the queued scroll and then clears it, and passes onRequest to TokenDataBox. The
 * other overloads only forward to it. The model overloads take their states and onRequest from a
 * ListDataBoxModel. The items overloads build the list as an optional header, then either the
 * items or an empty layout, then an optional footer.
 */
package library.databox

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import library.widget.orientation.Orientation
import library.widget.orientation.rememberOrientationVertical

@Composable
fun ListDataBox(
    modifier: Modifier,
    orientation: Orientation = rememberOrientationVertical(),
    dataBoxState: TokenDataBoxState = rememberTokenDataBoxState(),
    listState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    decorationBox: @Composable BoxScope.(innerBox: @Composable () -> Unit) -> Unit = { innerBox -> innerBox() },
    onRequest: suspend (String?) -> TokenDataBoxResult,
    content: LazyListScope.() -> Unit,
) {
    // True only when loading more is enabled, more data remains, nothing is scrolling, and the
    // list cannot move further forward, which means the end is reached. derivedStateOf means
    // readers recompose only when this combined flag flips, not on every scroll frame.
    val shouldLoadMore by remember {
        derivedStateOf {
            dataBoxState.loadMoreEnabled &&
                dataBoxState.hasMore &&
                !listState.isScrollInProgress &&
                !listState.canScrollForward
        }
    }
    // Holds the newest onRequest lambda, so TokenDataBox calls the current one even if the caller
    // passes a new lambda on each recomposition.
    val currentOnRequest by rememberUpdatedState(onRequest)
    // The scroll flag is passed as a lambda, so it is read when the callee runs it rather than
    // once during this composition.
    PauseImageDecodeWhileScrolling({ listState.isScrollInProgress })

    // Restarts each time shouldLoadMore flips. Suppose the user rests at the end for 100 ms and
    // then scrolls again: the flag turns false, this coroutine is cancelled during the 220 ms
    // delay, and startLoadingMore is never called.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) {
            delay(220)
            dataBoxState.startLoadingMore()
        }
    }

    // Keyed on the queued scroll. A new value cancels an application that is still running and
    // starts over with the new one.
    LaunchedEffect(dataBoxState.pendingScroll) {
        val scroll = dataBoxState.pendingScroll ?: return@LaunchedEffect
        // Wait until any ongoing scroll has finished before applying the pending one
        snapshotFlow { listState.isScrollInProgress }
            .first { !it }

        // Failures other than cancellation are swallowed so the queued scroll is still cleared
        // below. Cancellation is rethrown, so a restart skips the clear and leaves the new value
        // for the next run.
        try {
            when (scroll) {
                is PendingScroll.ScrollToItem ->
                    if (scroll.animate) {
                        // Brings item `index` to the start of the viewport, shifted by `offset`
                        // pixels.
                        listState.animateScrollToItem(scroll.index, scroll.offset)
                    } else {
                        listState.scrollToItem(scroll.index, scroll.offset)
                    }

                is PendingScroll.ScrollBy ->
                    if (scroll.animate) {
                        // Scrolls by a pixel delta relative to the current position, not to an
                        // item.
                        listState.animateScrollBy(scroll.offset)
                    } else {
                        listState.scrollBy(scroll.offset)
                    }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
        }
        // Setting this to null restarts the effect, and the next run returns at once on the null
        // check.
        dataBoxState.pendingScroll = null
    }

    TokenDataBox(
        modifier,
        dataBoxState,
        currentOnRequest,
    ) {
        // The list is passed to decorationBox as its inner content, so callers can draw around or
        // over it inside TokenDataBox's box scope.
        decorationBox(this) {
            // Orientation 0 lays the list out vertically, anything else horizontally
            if (orientation.orientation == 0) {
                // overscrollEffect = null turns off the overscroll visual on both list types.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = contentPadding,
                    verticalArrangement = orientation.verticalArrangement,
                    horizontalAlignment = orientation.horizontalAlignment,
                    flingBehavior = flingBehavior,
                    userScrollEnabled = userScrollEnabled,
                    overscrollEffect = null,
                    content = content,
                )
            } else {
                LazyRow(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = contentPadding,
                    horizontalArrangement = orientation.horizontalArrangement,
                    verticalAlignment = orientation.verticalAlignment,
                    flingBehavior = flingBehavior,
                    userScrollEnabled = userScrollEnabled,
                    overscrollEffect = null,
                    content = content,
                )
            }
        }
    }
}

/**
 * Forwards the model's dataBoxState and listState, and a reference to model.onRequest bound to
 * this model.
 */
@Composable
fun <T : Any> ListDataBox(
    model: ListDataBoxModel<T>,
    modifier: Modifier,
    orientation: Orientation = rememberOrientationVertical(),
    contentPadding: PaddingValues = PaddingValues(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    decorationBox: @Composable BoxScope.(innerBox: @Composable () -> Unit) -> Unit = { innerBox -> innerBox() },
    content: LazyListScope.() -> Unit,
) {
    ListDataBox(
        modifier = modifier,
        orientation = orientation,
        dataBoxState = model.dataBoxState,
        listState = model.listState,
        contentPadding = contentPadding,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        decorationBox = decorationBox,
        onRequest = model::onRequest,
        content = content,
    )
}

/**
 * Builds the lazy content from a plain list. The item lambdas, keys and content types all look up
 * the same copied list by index.
 */
@Composable
fun <T> ListDataBox(
    items: List<T>,
    modifier: Modifier,
    orientation: Orientation = rememberOrientationVertical(),
    dataBoxState: TokenDataBoxState = rememberTokenDataBoxState(),
    listState: LazyListState = rememberLazyListState(),
    emptyState: EmptyState = rememberEmptyState(),
    emptyLayout: @Composable () -> Unit = { EmptyLayout(orientation, dataBoxState, emptyState) },
    contentPadding: PaddingValues = PaddingValues(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    decorationBox: @Composable BoxScope.(innerBox: @Composable () -> Unit) -> Unit = { innerBox -> innerBox() },
    onRequest: suspend (String?) -> TokenDataBoxResult,
    headerContent: (@Composable LazyItemScope.() -> Unit)? = null,
    footerContent: (@Composable LazyItemScope.() -> Unit)? = null,
    itemKey: ((item: T) -> Any)? = null,
    itemContentType: (item: T) -> Any? = { null },
    itemContent: @Composable LazyItemScope.(item: T) -> Unit,
) {
    // A copy taken at this composition, so data.size and data[index] in the lazy lambdas stay
    // consistent even if the caller changes its source list later.
    val data = items.toList()
    ListDataBox(
        modifier = modifier,
        orientation = orientation,
        dataBoxState = dataBoxState,
        listState = listState,
        contentPadding = contentPadding,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        decorationBox = decorationBox,
        onRequest = onRequest,
        content = {
            if (headerContent != null) {
                // Fixed keys come from string hashCodes. Keys must be unique in one LazyList, so
                // any key from itemKey must differ from these three Int values.
                item(key = "header".hashCode(), contentType = "header", content = headerContent)
            }
            if (data.isEmpty()) {
                // The header and footer still appear when the list is empty. Only the middle slot
                // switches to the empty layout, and only when emptyState allows it.
                if (emptyState.enabled) {
                    item(key = "empty".hashCode(), contentType = "emptyLayout") {
                        emptyLayout()
                    }
                }
            } else {
                // Items are added by count and looked up by index, so the key and content type for
                // position i both come from data[i].
                items(
                    count = data.size,
                    key = if (itemKey != null) {
                        { index -> itemKey(data[index]) }
                    } else {
                        // Without a key, LazyList uses positional keys, so remembered item state
                        // follows the index rather than the item when the data shifts.
                        null
                    },
                    contentType = { index -> itemContentType(data[index]) },
                ) { index ->
                    itemContent(data[index])
                }
            }
            if (footerContent != null) {
                // Added last, so the footer always follows the items or the empty layout.
                item(key = "footer".hashCode(), contentType = "footer", content = footerContent)
            }
        },
    )
}

/**
 * Reads the items from model.data. The default empty layout uses the model's dataBoxState and
 * emptyState, so it shows the same load state the list is driven by.
 */
@Composable
fun <T : Any> ListDataBox(
    model: ListDataBoxModel<T>,
    modifier: Modifier,
    orientation: Orientation = rememberOrientationVertical(),
    emptyLayout: @Composable () -> Unit = { EmptyLayout(orientation, model.dataBoxState, model.emptyState) },
    contentPadding: PaddingValues = PaddingValues(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    decorationBox: @Composable BoxScope.(innerBox: @Composable () -> Unit) -> Unit = { innerBox -> innerBox() },
    headerContent: (@Composable LazyItemScope.() -> Unit)? = null,
    footerContent: (@Composable LazyItemScope.() -> Unit)? = null,
    itemKey: ((item: T) -> Any)? = null,
    itemContentType: (item: T) -> Any? = { null },
    itemContent: @Composable LazyItemScope.(item: T) -> Unit,
) {
    ListDataBox(
        items = model.data,
        modifier = modifier,
        orientation = orientation,
        dataBoxState = model.dataBoxState,
        listState = model.listState,
        emptyState = model.emptyState,
        emptyLayout = emptyLayout,
        contentPadding = contentPadding,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        decorationBox = decorationBox,
        onRequest = model::onRequest,
        headerContent = headerContent,
        footerContent = footerContent,
        itemKey = itemKey,
        itemContentType = itemContentType,
        itemContent = itemContent,
    )
}
