/*
 * A generic wheel picker: a LazyColumn of fixed-height rows shows the items with blank rows at
 * both ends, snaps after a fling, and writes whatever sits in the middle row into the shared
 * PickerState. One effect scrolls to a starting item and seeds the selection, and a second effect
 * follows the first visible index to keep the selection in step with scrolling. Each row compares
 * its item with state.selectedItem to choose its color.
 */
package library.widget.pickerview

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import kotlinx.coroutines.flow.map

@Composable
fun <T> TimePicker(
    currentItem: T?,
    items: List<T>,
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    visibleItemsCount: Int = 5,
    defaultItem: T,
    state: PickerState<T> = rememberPickerState(defaultItem)
) {
    // With the default of 5 visible rows, half is 2, so the middle row lies two rows below the
    // first visible one.
    val half = visibleItemsCount / 2
    val itemHeight = 40.dp
    // Pad both ends with empty slots so the first and last real items can reach the middle row
    val paddedItems = remember(items) {
        buildList {
            repeat(half) { add(null) }
            addAll(items)
            repeat(half) { add(null) }
        }
    }

    val listState = rememberLazyListState()
    val snapFlingBehavior = rememberSnapFlingBehavior(lazyListState = listState)

    // Picks currentItem's position if present, else startIndex if it is in range, else 0, and null
    // only when items is empty; e.g. items [a,b,c], currentItem z, startIndex 5 gives 0.
    val initialIndex = remember(items, currentItem, startIndex) {
        if (items.contains(currentItem)) {
            items.indexOf(currentItem)
        } else if (startIndex in items.indices) {
            startIndex
        } else if (items.isNotEmpty()) {
            0
        } else null
    }

    LaunchedEffect(initialIndex) {
        if (initialIndex != null) {
            // Scrolling to the raw index centers that item, because items[i] sits at paddedItems[i
            // + half], which is half rows below first visible row i.
            listState.scrollToItem(initialIndex)
            state.selectedItem = items[initialIndex]
        }
    }

    // The item shown in the middle row becomes the selection
    LaunchedEffect(listState, paddedItems) {
        // Adding half maps the first visible row to the middle row, e.g. first visible 3 with half
        // 2 reads paddedItems[5], which is items[3]; getOrNull yields null past the end.
        snapshotFlow { listState.firstVisibleItemIndex }
            .map { index -> paddedItems.getOrNull(index + half) }
            .distinctUntilChanged()
            .collect { item ->
                if (item != state.selectedItem && item != null) {
                    state.selectedItem = item
                }
            }
    }

    Box(modifier = modifier) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight * visibleItemsCount - 4.dp),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = snapFlingBehavior
        ) {
            items(paddedItems.size) { index ->
                val item = paddedItems[index]
                // Selection is by equality, so every row holding a value equal to the selected
                // item is drawn red.
                val selected = item == state.selectedItem
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight)
                ) {
                    Text(
                        text = item?.toString() ?: "",
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyle(
                            color = if (selected) Color.Red else Color.Gray,
                            fontSize = 15.sp
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
