/*
 * Shows a vertical wheel picker of key/label pairs that snaps a row to its centre and reports
 * which pair sits there. Placeholder rows pad both ends, and an effect scrolls to the row whose
 * key matches `currentItem`. A second effect watches the centred index and writes that pair to
 * `state.selectedItem`. Rendering reads that state to highlight rows, and the highlighted row
 * fires `onNewSelect` once per new pair. Scroll start and stop reach the caller through
 * `scrollStateCallback`.
 */
package library.widget.pickerview

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlin.math.abs

// Index of the visible item whose center is closest to the viewport center.
private fun LazyListState.centerVisibleItemIndex(): Int? {
    val li = layoutInfo
    if (li.visibleItemsInfo.isEmpty()) return null
    // Middle of the viewport in the same coordinates as the item offsets.
    val center = li.viewportStartOffset + li.viewportSize.height / 2
    // minByOrNull keeps the first of equally close items, so the reversed list gives ties to the
    // lower item.
    return li.visibleItemsInfo
        .asReversed()
        .minByOrNull { abs((it.offset + it.size / 2) - center) }
        ?.index
}

@Composable
fun NewPicker(
    currentItem: Pair<String, String>?,
    items: List<Pair<String, String>>,
    state: NewPickerState = rememberNewPickerState(),
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    visibleItemsCount: Int = 3,
    scrollStateCallback: (Boolean) -> Unit,
    onNewSelect: ((Pair<String, String>) -> Unit)? = null,
) {
    // Number of rows above the centre row, e.g. 3 visible rows give 1 and 4 give 2.
    val contentPadding = visibleItemsCount / 2
    // Pad both ends with empty entries so the first and last items can reach the center. An even
    // count centres the lower of the two middle rows, so the bottom needs one entry fewer.
    val finalList = remember(items, visibleItemsCount) {
        // For 5 items and 3 visible rows this yields 7 entries: 1 placeholder, the 5 items, 1
        // placeholder.
        val dummyForHint = items.toMutableList()

        (0 until contentPadding).forEach { _ ->
            dummyForHint.add(0, Pair("-1", ""))
        }
        (0 until (visibleItemsCount - 1) / 2).forEach { _ ->
            dummyForHint.add(Pair("-1", ""))
        }
        dummyForHint
    }

    // Any index outside the list maps to the same placeholder pair used for padding.
    fun getItem(list: List<Pair<String, String>>, index: Int): Pair<String, String> =
        if (index in list.indices) list[index] else Pair("-1", "")

    // Last pair passed to `onNewSelect`, kept across recompositions so one selection is reported
    // only once.
    val showVal = remember { mutableStateOf<Pair<String, String>?>(null) }

    // `startIndex` only sets the first position; the `currentItem` effect below scrolls again once
    // it runs.
    val lazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = startIndex
    )
    val flingBehavior = rememberSnapFlingBehavior(lazyListState)
    val ITEM_HEIGHT = 60.dp

    LaunchedEffect(lazyListState) {
        snapshotFlow { lazyListState.isScrollInProgress }
            .collect { scrolling ->
                scrollStateCallback(scrolling)
            }
    }

    // Reruns when the list or the current key changes. A null, empty or unmatched key falls back
    // to `contentPadding`, so the first real item is centred. A match at index 4 with padding 1
    // scrolls row 3 to the top, which puts index 4 in the middle of three rows.
    LaunchedEffect(finalList, currentItem?.first) {
        val tag = currentItem?.first
        val selectedIndex = finalList.indexOfFirst {
            it.first == tag
        }.run {
            if (currentItem?.first.isNullOrEmpty()) -1 else this
        }
        val target = if (selectedIndex == -1) contentPadding else selectedIndex
        lazyListState.scrollToItem((target - contentPadding).coerceAtLeast(0), 0)
    }
    LaunchedEffect(lazyListState, finalList) {
        // Maps the centred index to its pair. A placeholder row at the centre gives the
        // placeholder pair, and `distinctUntilChanged` writes the state only when the pair
        // changes.
        snapshotFlow { lazyListState.centerVisibleItemIndex() }
            .filterNotNull()
            .map { index ->
                getItem(finalList, index)
            }
            .distinctUntilChanged()
            .collect {
                state.selectedItem = it
            }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The list is exactly `visibleItemsCount` rows tall, e.g. 3 × 60dp = 180dp.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(ITEM_HEIGHT * visibleItemsCount),
            state = lazyListState,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior
        ) {
            items(finalList.size) {
                // Rows are compared by pair value, so any row equal to the selected pair is
                // highlighted.
                val isSelected = getItem(finalList, it) == state.selectedItem
                // Holds a full ARGB colour: dark grey for the selected row, light grey otherwise.
                val alpha: Long = if (isSelected) 0xFF333333 else 0xFFB8B8B8
                Box(
                    modifier = Modifier.height(ITEM_HEIGHT), contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = getItem(finalList, it).second,
                        modifier = Modifier.align(alignment = Alignment.Center),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = Color(alpha),
                            fontSize = 18.sp,
                            lineHeight = 18.sp,
                        ),
                    )
                }
                // Runs during composition of the highlighted row. `showVal` blocks repeats until
                // the selected pair changes.
                if (isSelected && showVal.value != state.selectedItem) {
                    showVal.value = state.selectedItem
                    onNewSelect?.invoke(state.selectedItem)
                }
            }
        }
    }
}
