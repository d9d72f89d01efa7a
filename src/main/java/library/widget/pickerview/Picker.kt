/*
 * Shows a vertical snapping wheel of items, and the row in the middle slot counts as the
 * selection. The item list is padded at both ends with the default item. A LaunchedEffect scrolls
 * to the current item and then copies the first visible index into the shared PickerState. Each
 * row reads that state to style itself, and the selected row reports the selection once through
 * the callback.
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
import kotlinx.coroutines.flow.map

@Composable
fun <T> Picker(
    currentItem: T,
    items: List<T>,
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    visibleItemsCount: Int = 3,
    defaultItem: T,
    state: PickerState<T> = rememberPickerState(defaultItem),
    onNewSelect: ((T) -> Unit)? = null,
) {
    val list = items.toMutableList()
    val lastSelected = remember { mutableStateOf<T?>(null) }
    // With the default count of 3 the offset is 1, so the middle slot sits one row below the first
    // visible row.
    val offset = visibleItemsCount / 2
    // Pad both ends so the first and last real items can reach the middle slot.
    repeat(offset) {
        list.add(0, defaultItem)
        list.add(defaultItem)
    }
    val listState = rememberLazyListState(startIndex)
    val flingBehavior = rememberSnapFlingBehavior(listState)
    val itemHeight = 60.dp
    // Keyed on the item count, so a new list of the same size does not rerun the scroll or restart
    // collection.
    LaunchedEffect(items.size) {
        // Items are matched by their string form; for example, items [a, b, c] with current b give
        // 1 + 1 = 2 in the padded list [d, a, b, c, d].
        val itemIndex =
            items.map { it.toString() }.indexOf(currentItem.toString()).let { if (it == -1) it else it + offset }
        // Subtracting the offset makes first visible row 1, which puts b (padded index 2) in the
        // middle slot; an unmatched item scrolls to row 0, which centres the first real item.
        listState.scrollToItem((if (itemIndex == -1) offset else itemIndex) - offset)
        // The first visible index plus the offset is the centred row; distinctUntilChanged stops
        // frames that stay on the same row from rewriting the state.
        snapshotFlow { listState.firstVisibleItemIndex }
            .map { index -> getItem(list, index + offset) }
            .distinctUntilChanged()
            .collect { item -> state.selectedItem = item }
    }

    Box(
        modifier = modifier,
    ) {
        // The height is exactly visibleItemsCount rows of 60dp, 180dp by default, so the selected
        // row sits in the centre.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight * visibleItemsCount),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior,
        ) {
            items(list.size) { index ->
                Box(modifier = Modifier.height(itemHeight)) {
                    val selected =
                        getItem(list, index).toString() == state.selectedItem.toString()
                    val fontSize = if (selected) 18.sp else 14.sp
                    val fontColor =
                        if (selected) Color(0xFF333333) else Color(0xFFB8B8B8)
                    // Rows within the offset of either end are padding and render empty.
                    val text = if (index >= offset && index <= list.size - 1 - offset) {
                        getItem(list, index).toString()
                    } else ""
                    Text(
                        text,
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyle(fontColor, fontSize),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                    // lastSelected stops the callback from firing again each time the selected row
                    // recomposes.
                    if (selected && lastSelected.value != state.selectedItem) {
                        lastSelected.value = state.selectedItem
                        onNewSelect?.invoke(state.selectedItem)
                    }
                }
            }
        }
    }
}

/**
 * Throws IndexOutOfBoundsException for an index outside the padded list.
 */
private fun <T> getItem(list: List<T>, index: Int) = list[index]
